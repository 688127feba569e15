// Stand-in for the EZFilter renderer (no OpenGL here): a stage that takes the frame of the stage
// before it; filters and the recorder are such stages.
package cn.ezandroid.ezfilter.core;

public abstract class c_2 extends a_2 {
}
