/*
 * Push callbacks; Push calls open with a clicked notification's custom content.
 */
package com.dortalia.ncdz.push;

public interface PushActionListener {
    void receive(String message);

    void open(String content);
}
