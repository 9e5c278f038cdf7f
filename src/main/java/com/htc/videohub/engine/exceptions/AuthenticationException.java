/*
 * Server error tied to a social network login: each constructor forwards the message, the cause,
 * or both to ServerException, then records which network, Twitter or Facebook, failed, for
 * getSocialNetwork to return.
 */
package com.htc.videohub.engine.exceptions;

public class AuthenticationException extends ServerException {
	public enum SocialNetwork { 
		Twitter,
		Facebook
	};
	
	private SocialNetwork mNetwork;
	
	public SocialNetwork getSocialNetwork() { return mNetwork; }

	public AuthenticationException(final SocialNetwork network, final String detailMessage) {
		super(detailMessage);
		mNetwork = network;
	}

	public AuthenticationException(final SocialNetwork network, final Throwable throwable) {
		super(throwable);
		mNetwork = network;
	}

	public AuthenticationException(final SocialNetwork network, final String detailMessage, final Throwable throwable) {
		super(detailMessage, throwable);
		mNetwork = network;
	}
}
