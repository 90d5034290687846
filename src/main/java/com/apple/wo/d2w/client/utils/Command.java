/*
 * A single-method action: implementers do their work in doIt.
 */
package com.apple.wo.d2w.client.utils;

public interface Command {

    abstract void doIt();

}
