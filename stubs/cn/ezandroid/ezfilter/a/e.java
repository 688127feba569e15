// Stand-in for the EZFilter renderer (no OpenGL here): the input stage of a camera or video source.
package cn.ezandroid.ezfilter.a;

public class e extends cn.ezandroid.ezfilter.core.a_2 {
}
