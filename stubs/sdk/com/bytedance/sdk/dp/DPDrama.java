// Stand-in for the short-drama content SDK (not served by any registry): one drama; index is the 1-based episode.
package com.bytedance.sdk.dp;

public class DPDrama {
    public long id;
    public String title;
    public int total;
    public int index;
    public String coverImage;
}
