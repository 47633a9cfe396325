package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class EaseOutInterpolator extends BaseEasingMethod {
    public EaseOutInterpolator(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float initVal, float range, float duration) {
        // time=0 gives initVal and time=duration gives initVal+range; the midpoint gives
        // initVal+0.71*range.
        return range * (float) Math.sin(time / duration * (Math.PI / 2)) + initVal;
    }

}
