// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform, a local AAR not served by
// any registry): outcome of a liveness check.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
