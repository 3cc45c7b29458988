// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform, a local AAR not served by
// any registry): liveness actions.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    Mouth,
    HeadLeftOrRight
}
