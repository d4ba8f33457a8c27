// Stand-in for CloudRail's NotFoundException: the asked file or folder is not in the account.
package com.cloudrail.si.exceptions;

public class NotFoundException extends RuntimeException {
    public NotFoundException(String message) {
        super(message);
    }
}
