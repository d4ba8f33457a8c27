// Stand-in for CloudRail's AuthenticationException: the sign-in to an account was refused.
package com.cloudrail.si.exceptions;

public class AuthenticationException extends RuntimeException {
    public AuthenticationException(String message) {
        super(message);
    }
}
