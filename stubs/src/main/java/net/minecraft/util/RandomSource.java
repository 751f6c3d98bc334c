// Stand-in for Minecraft: a source of random numbers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);

    long nextLong();

    float nextFloat();

    double nextDouble();

    boolean nextBoolean();

    double nextGaussian();

    void setSeed(long seed);

    static RandomSource create() {
        return create(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            @Override public int nextInt(int bound) { return r.nextInt(bound); }

            @Override public long nextLong() { return r.nextLong(); }

            @Override public float nextFloat() { return r.nextFloat(); }

            @Override public double nextDouble() { return r.nextDouble(); }

            @Override public boolean nextBoolean() { return r.nextBoolean(); }

            @Override public double nextGaussian() { return r.nextGaussian(); }

            @Override public void setSeed(long s) { r.setSeed(s); }
        };
    }
}
