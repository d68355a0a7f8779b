// STAND-IN for Lancet's base library (me.ele:lancet-base, a build-time AOP weaver, not on Maven
// Central): the scope of a hook's target. Without the Lancet Gradle plugin nothing is woven, so the
// hooks that name it are plain methods here.
package me.ele.lancet.base;

public enum Scope {
    SELF,
    ALL
}
