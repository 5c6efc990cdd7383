/*
 * Holds six int constants, 102 to 107, named for message kinds; nothing here gives them meaning
 * beyond their values.
 */
package com.lanmerix.wc4.mi;

public class MessageCode {
    public static final int SEND_MESSAGE1 = 102;
    public static final int SEND_MESSAGE2 = 103;
    public static final int GETUUID = 104;
    public static final int ALIPAYINSTALL = 105;
    public static final int SEND_UPDATE = 106;
    public static final int SEND_NOTICE = 107;

}
