/*
 * Runs every effect's fragment shader through the external glslangValidator tool: the 45 shaders
 * that EffectManager gives for positions 0 to 44, then the DefaultFilter's. Each shader goes into
 * its own temporary file, and any nonzero exit adds the tool's output to one shared buffer, so a
 * single run reports every broken shader.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import world.media.glitchphoto.glitchvideo.effect.maker.util.EffectManager;

/** Every effect's fragment shader must compile as GLSL ES 1.00 (glslangValidator, exit 0). */
@RunWith(RobolectricTestRunner.class)
public class EffectShadersTest {

    @Test
    public void everyShaderCompiles() throws Exception {
        EffectManager manager = new EffectManager(RuntimeEnvironment.getApplication());
        StringBuilder failures = new StringBuilder();
        // The bound is inclusive, so this loop asks getFilter for 45 filters.
        for (int i = 0; i <= 44; i++) {
            check("position " + i, manager.getFilter(i).getFragmentShader(), failures);
        }
        check("DefaultFilter", new DefaultFilter().getFragmentShader(), failures);
        // Comparing with an empty string makes the failure message show the joined validator
        // output of every failing shader.
        assertEquals("", failures.toString());
    }

    private static void check(String what, String shader, StringBuilder failures) throws Exception {
        // A missing shader stops the test here, before the remaining shaders are checked.
        assertNotNull(what + " has no shader", shader);
        File frag = File.createTempFile("effect", ".frag");
        try {
            // The version line is put before the source so that the validator reads it as GLSL ES
            // 1.00. The validator takes the shader stage from the .frag suffix.
            Files.write(frag.toPath(), ("#version 100\n" + shader).getBytes(StandardCharsets.UTF_8));
            // The tool must be on the PATH, or start() throws and the test errors. Merging stderr
            // into stdout lets one read collect all diagnostics.
            Process p = new ProcessBuilder("glslangValidator", frag.getPath())
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                failures.append(what).append(":\n").append(out).append('\n');
            }
        } finally {
            // This runs even when the tool fails to start, so the temporary file is not left
            // behind.
            frag.delete();
        }
    }
}
