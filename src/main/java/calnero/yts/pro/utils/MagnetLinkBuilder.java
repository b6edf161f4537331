/*
 * Joins an info hash and a form-encoded display name into a magnet URI; the title Metropolis gives
 * dn=Metropolis, and a space would become a plus sign.
 */
package calnero.yts.pro.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MagnetLinkBuilder {

    public static String build(String hash, String title) {
        try {
            return "magnet:?xt=urn:btih:" + hash + "&dn=" + URLEncoder.encode(title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
