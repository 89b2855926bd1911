// Stand-in for the SVGAPlayer animation library (not served by any registry): a renderer stand-in; a parsed animation (nothing is read).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
