package by.peltelin.crypto.conscrypt.cert.verify;

import by.peltelin.crypto.conscrypt.NativeCrypto;
import by.peltelin.crypto.conscrypt.ref.OpenSSLContext;
import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;

import java.util.Date;

/**
 * Native verification parameters (X509_VERIFY_PARAM): depth, policies, time and flags.
 */
public class VerifyParams implements OpenSSLContext {

	long ctx;

	public VerifyParams() {
		ctx = NativeCrypto.X509_VERIFY_PARAM_new();
		new MyResourceFinalizer(this);
	}

	@Override
	public long getContext() {
		return ctx;
	}

	public void setDepth(int depth) {
		NativeCrypto.X509_VERIFY_PARAM_set_depth(ctx, depth);
	}

	public void addPolicy(String policyOid) {
		NativeCrypto.X509_VERIFY_PARAM_add0_policy(ctx, policyOid);
	}

	public void setDate(Date date) {
		NativeCrypto.X509_VERIFY_PARAM_set_time(ctx, date.getTime() / 1000);
	}

	public void setFlags(long flags) {
		NativeCrypto.X509_VERIFY_PARAM_set_flags(ctx, flags);
	}

	public void dummyTouch() {
		ctx = NativeCrypto.DUMMY_touch(ctx);
	}

	public static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
		public MyResourceFinalizer(VerifyParams params) {
			super(params);
		}

		@Override
		public void resourceFree(long ref) {
			NativeCrypto.X509_VERIFY_PARAM_free(ref);
		}
	}
}
