package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import nb.Intrinsics;
import pb.RandomBase;

public final class RandomProvider extends RandomBase {
    @Override // pb.RandomBase
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current(...)");
        return current;
    }
}
