/*
 * Socket adapter factory whose wrap puts the given OpenSSLSocketImpl inside a new
 * KitKatPlatformOpenSSLSocketImplAdapter; the constructor hands the socket factory to the base
 * class.
 */
package by.peltelin.crypto.conscrypt;

import java.net.Socket;

public class KitKatPlatformOpenSSLSocketAdapterFactory extends BaseOpenSSLSocketAdapterFactory {
	public KitKatPlatformOpenSSLSocketAdapterFactory(OpenSSLSocketFactoryImpl socketFactory) {
		super(socketFactory);
	}

	@Override
	public Socket wrap(OpenSSLSocketImpl openSSLSocket) {
		return new KitKatPlatformOpenSSLSocketImplAdapter(openSSLSocket);
	}
}
