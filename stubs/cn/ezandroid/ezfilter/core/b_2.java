// Stand-in for the EZFilter renderer (no OpenGL here): the shader filter base. It keeps the
// fragment shader and the program handle; the pipeline calls b() once when the filter is added,
// then d() and f() for each frame.
package cn.ezandroid.ezfilter.core;

public class b_2 extends c_2 {
    /** The program handle that the subclasses look their uniforms up in. */
    protected int l;
    private String fragmentShader;

    public void b(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    public String getFragmentShader() {
        return fragmentShader;
    }

    /** Init: find the uniforms. */
    protected void b() {
    }

    /** Sets the uniforms for a frame. */
    protected void d() {
    }

    /** Per frame, before d(). */
    protected void f() {
    }
}
