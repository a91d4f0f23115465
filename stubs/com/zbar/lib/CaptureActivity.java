// Stand-in for com.zbar.lib.CaptureActivity (a QR scanner module absent from the tree): the same
// scanner as com.zxing.activity.CaptureActivity (camera frame from the extra "frame" or the system
// property dgo.camera.frame; text back as the extra "result").
package com.zbar.lib;

public class CaptureActivity extends com.zxing.activity.CaptureActivity {
}
