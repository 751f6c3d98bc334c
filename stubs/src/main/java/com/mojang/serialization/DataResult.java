// Stand-in for DataFixerUpper: the result of a codec operation (a value, or an error message with an optional partial value).
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Holds either a value or an error message with an optional partial value; unlike DataFixerUpper's
 * DataResult, neither Success nor Error here carries a Lifecycle.
 */
public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {

    static <R> DataResult<R> success(R value) { return new Success<>(value); }
    static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message, Optional.empty()); }
    static <R> DataResult<R> error(Supplier<String> message, R partial) { return new Error<>(message, Optional.of(partial)); }

    Optional<R> result();
    Optional<R> resultOrPartial(Consumer<String> onError);
    Optional<Error<R>> error();
    <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E;
    <R2> DataResult<R2> map(Function<? super R, ? extends R2> f);
    <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> f);
    DataResult<R> setPartial(R partial);

    default boolean isSuccess() { return this instanceof Success; }
    default boolean isError() { return this instanceof Error; }
    default R getOrThrow() { return getOrThrow(IllegalStateException::new); }

    /** All values when every result succeeds; otherwise an error with the first error's message and the successes as partial. */
    static <R> DataResult<List<R>> combine(List<DataResult<R>> results) {
        List<R> values = new ArrayList<>(results.size());
        Error<R> first = null;
        for (DataResult<R> r : results) {
            if (r instanceof Success<R> s) values.add(s.value());
            else {
                Error<R> e = (Error<R>) r;
                if (first == null) first = e;
                e.partialValue().ifPresent(values::add);
            }
        }
        if (first == null) return success(values);
        return new Error<>(first.messageSupplier(), Optional.of(values));
    }

    record Success<R>(R value) implements DataResult<R> {
        @Override public Optional<R> result() { return Optional.of(value); }
        @Override public Optional<R> resultOrPartial(Consumer<String> onError) { return Optional.of(value); }
        @Override public Optional<Error<R>> error() { return Optional.empty(); }
        @Override public <E extends Throwable> R getOrThrow(Function<String, E> exception) { return value; }
        @Override public <R2> DataResult<R2> map(Function<? super R, ? extends R2> f) { return new Success<>(f.apply(value)); }
        @Override public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> f) { return f.apply(value); }
        @Override public DataResult<R> setPartial(R partial) { return this; }
    }

    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) implements DataResult<R> {
        public String message() { return messageSupplier.get(); }

        @Override public Optional<R> result() { return Optional.empty(); }
        @Override public Optional<R> resultOrPartial(Consumer<String> onError) { onError.accept(message()); return partialValue; }
        @Override public Optional<Error<R>> error() { return Optional.of(this); }
        @Override public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E { throw exception.apply(message()); }
        @Override public <R2> DataResult<R2> map(Function<? super R, ? extends R2> f) {
            return new Error<>(messageSupplier, partialValue.map(f));
        }
        @Override public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> f) {
            if (partialValue.isEmpty()) return new Error<>(messageSupplier, Optional.empty());
            DataResult<R2> next = f.apply(partialValue.get());
            if (next instanceof Success<R2> s) return new Error<>(messageSupplier, Optional.of(s.value()));
            Error<R2> e = (Error<R2>) next;
            return new Error<>(() -> message() + "; " + e.message(), e.partialValue());
        }
        @Override public DataResult<R> setPartial(R partial) { return new Error<>(messageSupplier, Optional.ofNullable(partial)); }
    }
}
