package com.platform.usercenter.tools.security;

/**
 * The RSA helper under the name the user-centre beans import; the coding itself is app.config7's.
 */
public class RsaCoder extends app.config7.RsaCoder {

    /**
     * The server's public key that the account requests are encrypted with.
     */
    public static final String Key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB";
}
