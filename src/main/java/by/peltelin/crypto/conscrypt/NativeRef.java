/*
 * Base class for Java handles to native OpenSSL structures, each held as a raw pointer in context.
 * Each nested subclass wraps one structure type. In its constructor it creates a
 * MyResourceFinalizer for itself, whose resourceFree passes the pointer to the matching
 * NativeCrypto free or cleanup call. Equality and hashing follow the pointer value, so two handles
 * to the same native object are equal. EVP_PKEY and EVP_MD_CTX also offer explicit release methods
 * that zero context afterwards.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.ref.OpenSSLContext;
import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;

public abstract class NativeRef implements OpenSSLContext {
    /**
     * Raw native pointer. The constructor refuses 0, but setCtx, destroy and freeContext can later
     * make it 0. It is transient so Java serialization leaves it out, since a pointer has no
     * meaning in another process.
     */
    transient long context;

    public NativeRef(long context) {
        if (context == 0) {
            throw new NullPointerException("ctx == 0");
        }
        this.context = context;
    }

    public void dummyTouch() {
        // Replaces context with whatever NativeCrypto.DUMMY_touch returns for it.
        this.context = NativeCrypto.DUMMY_touch(this.context);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NativeRef)) {
            return false;
        }
        NativeRef ref = (NativeRef) obj;
        return ref.context == this.context;
    }

    @Override
    public long getContext() {
        return this.context;
    }

    public long getNativeRef() {
        return this.context;
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of the pointer are used; this stays consistent with equals because
        // equal pointers give equal hashes.
        return (int) this.context;
    }

    public void setCtx(long context) {
        // Sets the pointer with no zero check, unlike the constructor.
        this.context = context;
    }

    public static class CMAC_CTX extends NativeRef {
        public CMAC_CTX(long ctx) {
            super(ctx);
            // The finalizer reference is not kept here; only EVP_PKEY stores its finalizer,
            // because destroy needs it.
            new MyResourceFinalizer(this);
        }

        private static void free(long ctx) {
            // Passes the pointer through with no zero check, as HMAC_CTX, MAC_CTX, EVP_AEAD_CTX,
            // EC_POINT and EC_GROUP also do; the free methods of EVP_PKEY, EVP_MD_CTX and
            // EVP_CIPHER_CTX skip 0.
            NativeCrypto.CMAC_CTX_free(ctx);
        }

        public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
            public MyResourceFinalizer(NativeRef.CMAC_CTX resource) {
                super(resource);
            }

            @Override
            public void resourceFree(long ctx) {
                CMAC_CTX.free(ctx);
            }

        }
    }

    public static class HMAC_CTX extends NativeRef {
        public HMAC_CTX(long ctx) {
            super(ctx);
            new MyResourceFinalizer(this);
        }

        private static void free(long ctx) {
            NativeCrypto.HMAC_CTX_free(ctx);
        }

        public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
            public MyResourceFinalizer(NativeRef.HMAC_CTX resource) {
                super(resource);
            }

            @Override
            public void resourceFree(long ctx) {
                HMAC_CTX.free(ctx);
            }

        }
    }

    public static class MAC_CTX extends NativeRef {
        public MAC_CTX(long ctx) {
            super(ctx);
            new MyResourceFinalizer(this);
        }

        private static void free(long ctx) {
            NativeCrypto.HMAC_CTX_free(ctx);
        }

        public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
            public MyResourceFinalizer(NativeRef.MAC_CTX resource) {
                super(resource);
            }

            @Override
            public void resourceFree(long ctx) {
                MAC_CTX.free(ctx);
            }

        }
    }

    public static class EVP_PKEY extends NativeRef {
        /**
         * Kept so that destroy can call clearFinalizer after freeing the key itself.
         */
        private MyResourceFinalizer fin;

        public EVP_PKEY(long ctx) {
            super(ctx);
            fin = new MyResourceFinalizer(this);
        }

        private static void free(long ctx) {
            if (ctx != 0) {
                NativeCrypto.EVP_PKEY_free(ctx);
            }
        }

        /**
         * Sets the key type through EVP_PKEY_set_type before freeing, then zeroes context and
         * calls clearFinalizer. Because of the zero check, a second call does nothing.
         */
        public void destroy() {
            if (context != 0) {
                NativeCrypto.EVP_PKEY_set_type(this, 19);
                NativeCrypto.EVP_PKEY_free(context);
                context = 0;
                fin.clearFinalizer();
            }
        }

        public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
            public MyResourceFinalizer(NativeRef.EVP_PKEY resource) {
                super(resource);
            }

            @Override
            public void resourceFree(long ctx) {
                EVP_PKEY.free(ctx);
            }

        }
    }

    public static class EVP_MD_CTX extends NativeRef {
        public EVP_MD_CTX(long ctx) {
            super(ctx);
            new MyResourceFinalizer(this);
        }

        private static void free(long ctx) {
            if (ctx != 0) {
                NativeCrypto.EVP_MD_CTX_destroy(ctx);
            }
        }

        /**
         * Destroys the digest context if one is set and zeroes context in every case, so repeated
         * calls make no further native call.
         */
        public void freeContext() {
            if (context != 0) {
                NativeCrypto.EVP_MD_CTX_destroy(context);
            }
            context = 0;
        }

        public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
            public MyResourceFinalizer(NativeRef.EVP_MD_CTX resource) {
                super(resource);
            }

            @Override
            public void resourceFree(long ctx) {
                EVP_MD_CTX.free(ctx);
            }

        }
    }

    public static class EVP_CIPHER_CTX extends NativeRef {
        public EVP_CIPHER_CTX(long ctx) {
            super(ctx);
            new MyResourceFinalizer(this);
        }

        /**
         * Synchronized on the EVP_CIPHER_CTX class, so frees of all cipher contexts run one at a
         * time.
         */
        private static synchronized void free(long ctx) {
            if (ctx != 0) {
                NativeCrypto.EVP_CIPHER_CTX_free(ctx);
            }
        }

        public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
            public MyResourceFinalizer(NativeRef.EVP_CIPHER_CTX resource) {
                super(resource);
            }

            @Override
            public void resourceFree(long ctx) {
                EVP_CIPHER_CTX.free(ctx);
            }

        }
    }

    public static class EVP_AEAD_CTX extends NativeRef {
        public EVP_AEAD_CTX(long ctx) {
            super(ctx);
            new MyResourceFinalizer(this);
        }

        private static void free(long ctx) {
            // The AEAD context is released through a cleanup call rather than a free.
            NativeCrypto.EVP_AEAD_CTX_cleanup(ctx);
        }

        public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
            public MyResourceFinalizer(NativeRef.EVP_AEAD_CTX resource) {
                super(resource);
            }

            @Override
            public void resourceFree(long ctx) {
                EVP_AEAD_CTX.free(ctx);
            }

        }
    }

    public static class EC_POINT extends NativeRef {
        public EC_POINT(long ctx) {
            super(ctx);
            new MyResourceFinalizer(this);
        }

        private static void free(long ctx) {
            // EC points and groups are released with the clear_free variants.
            NativeCrypto.EC_POINT_clear_free(ctx);
        }

        public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
            public MyResourceFinalizer(NativeRef.EC_POINT resource) {
                super(resource);
            }

            @Override
            public void resourceFree(long ctx) {
                EC_POINT.free(ctx);
            }

        }
    }

    public static class EC_GROUP extends NativeRef {
        public EC_GROUP(long ctx) {
            super(ctx);
            new MyResourceFinalizer(this);
        }

        private static void free(long ctx) {
            NativeCrypto.EC_GROUP_clear_free(ctx);
        }

        public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
            public MyResourceFinalizer(NativeRef.EC_GROUP resource) {
                super(resource);
            }

            @Override
            public void resourceFree(long ctx) {
                EC_GROUP.free(ctx);
            }

        }
    }
}
