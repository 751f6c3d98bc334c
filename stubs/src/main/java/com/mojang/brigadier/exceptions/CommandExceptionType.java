// Stand-in for Brigadier: marker for kinds of command errors.
package com.mojang.brigadier.exceptions;

/** Marker for a kind of command error. */
public interface CommandExceptionType {
}
