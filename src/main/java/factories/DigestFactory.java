package factories;

import com.bumptech.glide.util.pool.FactoryPools;

import digests.DigestHolder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Pool factory; kind 2, the only kind, makes a DigestHolder around a new SHA-256 digest.
 */
public final class DigestFactory implements FactoryPools.Factory<DigestHolder> {
    public final int kind;

    public DigestFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public DigestHolder create() {
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
