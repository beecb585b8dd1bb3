/*
 * Holds four R.string ids as static constants; each is a resource id to resolve through a Context,
 * not the text.
 */
package garteto.resources;

import com.calnoria.bobots.R;

/**
 * The network-failure dialog's strings.
 */
public class Strings {
    public static final int gen_network_failed = R.string.gen_network_failed;
    public static final int gen_network_enable_msg = R.string.gen_network_enable_msg;
    public static final int gen_network_settings = R.string.gen_network_settings;
    public static final int gen_close = R.string.gen_close;
}
