// Stand-in for ScalableType of yqritc's ScalableVideoView, which no registry here serves: how a video
// is scaled into its view (only the value the app uses).
package com.yqritc.scalablevideoview;

public enum ScalableType {
    FIT_XY
}
