/*
 * Getter and setter pairs for five settings, written without any loader types: darkness level,
 * moon influence, Nether, End and shader auto-darkening.
 */
package net.lorviro.pitchblackdarkness.platform;

public interface PbdPlatform {

    double darknessLevel();
    void setDarknessLevel(double v);

    boolean moonMatters();
    void setMoonMatters(boolean v);

    boolean affectNether();
    void setAffectNether(boolean v);

    boolean affectEnd();
    void setAffectEnd(boolean v);

    boolean autoDarkenShaders();
    void setAutoDarkenShaders(boolean v);
}
