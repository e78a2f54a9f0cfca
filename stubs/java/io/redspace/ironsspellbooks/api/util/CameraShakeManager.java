// Stand-in for Iron's Spellbooks' camera shake manager: the shakes running, which it sends to the players near them.
package io.redspace.ironsspellbooks.api.util;

import java.util.ArrayList;
import java.util.List;

public class CameraShakeManager {
    public static final List<CameraShakeData> cameraShakeData = new ArrayList<>();

    public static void addCameraShake(CameraShakeData data) {
        cameraShakeData.add(data);
    }
}
