// Stand-in for the old AdMob SDK's Ad (com.google.ads): an ad source, as its listener callbacks name it.
package com.google.ads;

public interface Ad {
}
