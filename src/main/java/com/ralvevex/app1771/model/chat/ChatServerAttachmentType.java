/*
 * Int codes for attachment kinds; the value 3 is not assigned.
 */
package com.ralvevex.app1771.model.chat;

public interface ChatServerAttachmentType {
    int IMAGE = 0;
    int VIDEO = 1;
    int AUDIO = 2;
    int FILE = 4;
}
