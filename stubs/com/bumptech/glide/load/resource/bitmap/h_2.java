// Stand-in for the R8 name of Glide's CenterCrop (h_2).
package com.bumptech.glide.load.resource.bitmap;

public class h_2 extends CenterCrop {
}
