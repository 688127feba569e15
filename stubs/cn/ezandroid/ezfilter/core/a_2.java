// Stand-in for the EZFilter renderer (no OpenGL here): the base of every stage of a render
// pipeline, a source or a filter.
package cn.ezandroid.ezfilter.core;

public abstract class a_2 {
}
