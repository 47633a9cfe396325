package unnamed;

public class ValueApplier {

  public void applyValues(float value, float extra, ValueTarget target) {
    target.apply(value, 0.0f);
  }

}
