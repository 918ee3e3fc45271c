/*
 * Handles OpenGL ES 2.0 setup: it reads the GL ES version the device configuration requires,
 * compiles and links a shader program, and uploads a Bitmap as a texture. Failures come back as 0
 * rather than as exceptions. Every GL call here must run on a thread with a current GL context.
 */
package parallax.gl

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils

object GlUtil {
    /**
     * Returned when getSystemService gives no ActivityManager, so supportsGlEs2 then reports
     * false.
     */
    private const val ES_VERSION_INVALID = 0

    @JvmStatic
    fun getGlEsVersion(context: Context): Int {

        // Ask the activity manager for the OpenGL ES version the device requires
        val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return ES_VERSION_INVALID

        return activityManager.deviceConfigurationInfo.reqGlEsVersion
    }

    @JvmStatic
    fun supportsGlEs2(context: Context): Boolean {
        return getGlEsVersion(context) >= 0x20000
    }

    @JvmStatic
    fun createProgram(vertexShaderCode: String, fragmentShaderCode: String): Int {
        val vid = compileShader(vertexShaderCode, GLES20.GL_VERTEX_SHADER)
        val fid = compileShader(fragmentShaderCode, GLES20.GL_FRAGMENT_SHADER)

        // Links only when both shaders compiled, because compileShader has already deleted a
        // failed shader and returned 0.
        if (vid != 0 && fid != 0) {
            val linked = IntArray(1)
            val pid = GLES20.glCreateProgram()
            GLES20.glAttachShader(pid, vid)
            GLES20.glAttachShader(pid, fid)
            GLES20.glLinkProgram(pid)

            GLES20.glGetProgramiv(pid, GLES20.GL_LINK_STATUS, linked, 0)
            return if (linked[0] > 0) {
                // Deleting shaders that are attached only flags them for deletion, and GL frees
                // them along with the program, so the returned program stays usable.
                GLES20.glDeleteShader(vid)
                GLES20.glDeleteShader(fid)
                pid
            } else {
                GLES20.glDeleteProgram(pid)
                GLES20.glDeleteShader(vid)
                GLES20.glDeleteShader(fid)
                0
            }
        }

        // Deleting shader name 0 is silently ignored by GL.
        GLES20.glDeleteShader(vid)
        GLES20.glDeleteShader(fid)
        return 0
    }

    private fun compileShader(program: String, type: Int): Int {
        val sid = GLES20.glCreateShader(type)
        GLES20.glShaderSource(sid, program)
        GLES20.glCompileShader(sid)

        val compileStatus = IntArray(1)
        GLES20.glGetShaderiv(sid, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
        // A zero status means compilation failed, so the shader is freed and 0 is returned without
        // reading its info log.
        return when (compileStatus[0]) {
            0 -> {
                GLES20.glDeleteShader(sid)
                0
            }
            else -> sid
        }
    }


    @JvmStatic
    fun createTexture(bitmap: Bitmap): Int {
        val textures = IntArray(1)

        GLES20.glGenTextures(1, textures, 0)

        // The new texture is left bound on the active unit, so the parameter calls and the upload
        // below apply to it.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])

        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_LINEAR.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_LINEAR.toFloat()
        )
        // ES 2.0 samples textures whose sides are not powers of two only with clamp wrapping and
        // non-mipmap filters.
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_S,
            GLES20.GL_CLAMP_TO_EDGE.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_T,
            GLES20.GL_CLAMP_TO_EDGE.toFloat()
        )

        // Uploads level 0 from the bitmap but does not recycle it, and the caller owns the
        // returned texture name.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)

        return textures[0]
    }
}
