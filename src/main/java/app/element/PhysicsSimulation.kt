/*
 * Runs a jbox2d world of drawable elements bouncing inside walls at the view edges, and paints it
 * each frame. Elements added before the view has a size wait with a null body until resize builds
 * the world, the walls and their bodies. draw both steps the simulation and renders it, so the
 * pace of motion follows the draw rate. While started, the SimulationController's (x, y) values
 * push every body and turn gravity. Pixels convert to world units through divide by 50f and back
 * through multiply by 50f.
 */
package app.element

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import com.tallatro.jbox2d.DrawableElement
import kotlin.random.Random
import org.jbox2d.collision.shapes.CircleShape
import org.jbox2d.collision.shapes.PolygonShape
import org.jbox2d.collision.shapes.Shape
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World

class PhysicsSimulation(
    private var controller: SimulationController? = null,
) : CanvasRenderer {

    /**
     * Null until the first resize to a new size, and again after destroy; draw does nothing while
     * it is null.
     */
    private var world: World? = null

    private var drawable: Drawable? = null

    /**
     * Maps each element to its body, or to null while no world exists.
     */
    private val bodies = ArrayMap<DrawableElement, Body?>()

    private var backgroundColor: Int = Color.BLACK

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var scale: Float = 1f
    private var offsetX: Float = 0f
    private var offsetY: Float = 0f

    /**
     * Covers the view using the larger axis ratio and centers the overflow. For a 1000x1000 view
     * and a 500x250 drawable: sx 2, sy 4, scale 4, dx -(2000-1000)/2/4 = -125, dy 0. The offsets
     * are in drawable units because draw translates after scaling.
     */
    private fun updateScale() {
        drawable?.let { drawable ->
            val sx = viewWidth / drawable.intrinsicWidth.toFloat()
            val sy = viewHeight / drawable.intrinsicHeight.toFloat()
            val scale: Float = maxOf(sx, sy)
            val dx = -(drawable.intrinsicWidth * scale - viewWidth) / 2 / scale
            val dy = -(drawable.intrinsicHeight * scale - viewHeight) / 2 / scale
            this.scale = scale
            this.offsetX = dx
            this.offsetY = dy
        }
    }

    /**
     * Each body spawns at the view center with a random velocity in [0, 1) on each axis.
     */
    private fun createBody(world: World, element: DrawableElement): Body {
        val bodyDef = BodyDef()
        bodyDef.type = BodyType.DYNAMIC
        bodyDef.position.set(
            divide(viewWidth.toFloat() / 2, 50f),
            divide(viewHeight.toFloat() / 2, 50f)
        )
        val image = element.drawable
        val shape = if (element.circle) {
            createCircleShape(image)
        } else {
            createPolygonShape(image)
        }
        val fixtureDef = FixtureDef()
        fixtureDef.shape = shape
        fixtureDef.density = element.density
        fixtureDef.friction = 0.3f
        fixtureDef.restitution = 0.3f
        val body = world.createBody(bodyDef)
        body.createFixture(fixtureDef)
        body.linearVelocity = Vec2(
            Random.nextFloat(),
            Random.nextFloat()
        )
        return body
    }

    private fun createCircleShape(drawable: Drawable): Shape {
        val circleShape = CircleShape()
        val width = drawable.intrinsicWidth.toFloat()
        circleShape.radius = divide(width / 2f, 50f)
        return circleShape
    }

    /**
     * Each box has a half-width of 1 unit and a half-height of viewHeight/50. The left box is
     * centered at -width, so its face is at x = 0; the right box's face is at viewWidth/50.
     */
    private fun addSideWalls(world: World) {
        val width = divide(50f, 50f)
        val height = divide(viewHeight.toFloat(), 50f)
        val bodyDef = BodyDef()
        bodyDef.type = BodyType.STATIC
        val shape = PolygonShape()
        shape.setAsBox(width, height)
        val fixtureDef = FixtureDef()
        fixtureDef.shape = shape
        fixtureDef.density = 0.5f
        fixtureDef.friction = 0.3f
        fixtureDef.restitution = 0.5f
        bodyDef.position.set(-width, height)
        world.createBody(bodyDef).createFixture(fixtureDef)
        bodyDef.position.set(
            width + divide(viewWidth.toFloat(), 50f), 0f
        )
        world.createBody(bodyDef).createFixture(fixtureDef)
    }

    private fun createPolygonShape(drawable: Drawable): Shape {
        val polygonShape = PolygonShape()
        polygonShape.setAsBox(
            divide(drawable.intrinsicWidth / 2f, 50f),
            divide(drawable.intrinsicHeight / 2f, 50f)
        )
        return polygonShape
    }

    /**
     * The top box's face is at y = 0 and the bottom box's face is at viewHeight/50; positive y
     * points down, as gravity (0, 10) does.
     */
    private fun addTopBottomWalls(world: World) {
        val bodyDef = BodyDef()
        bodyDef.type = BodyType.STATIC
        val shape = PolygonShape()
        val width = divide(viewWidth.toFloat(), 50f)
        val height = divide(50f, 50f)
        shape.setAsBox(width, height)
        val fixtureDef = FixtureDef()
        fixtureDef.shape = shape
        fixtureDef.density = 0.5f
        fixtureDef.friction = 0.3f
        fixtureDef.restitution = 0.5f
        bodyDef.position.set(0f, -height)
        world.createBody(bodyDef).createFixture(fixtureDef)
        bodyDef.position.set(
            0f, height + divide(viewHeight.toFloat(), 50f)
        )
        world.createBody(bodyDef).createFixture(fixtureDef)
    }

    /**
     * The first call builds the world and walls from the current size, and later size changes keep
     * those walls. After that, each element still mapped to null gets a body.
     */
    private fun createMissingBodies() {

        var world = this.world
        if (world == null) {
            world = World(Vec2(0f, 10f))
            this.world = world
            addTopBottomWalls(world)
            addSideWalls(world)
        }

        for (item in bodies) {
            if (item?.key == null || item.value != null) {
                continue
            }
            bodies[item.key] = createBody(world, item.key)
        }
    }

    /**
     * Gravity becomes 10 or -10 on each axis by sign, with zero counting as negative: impulse (0,
     * 3) gives gravity (-10, 10). The impulse acts at each body's center.
     */
    private fun applyImpulse(xImpulse: Float, yImpulse: Float) {
        world?.let {
            it.gravity?.let { gravity ->
                gravity.x = if (xImpulse > 0) 10f else -10f
                gravity.y = if (yImpulse > 0) 10f else -10f
                val impulse = Vec2(xImpulse, yImpulse)
                bodies.forEach { (_, body) ->
                    body?.applyLinearImpulse(impulse, body.position)
                }
            }
        }
    }

    override fun draw(canvas: Canvas) {
        world?.let { world ->
            val drawable = this.drawable
            canvas.drawColor(backgroundColor)
            drawable?.let {
                canvas.scale(scale, scale)
                canvas.translate(offsetX, offsetY)
                drawable.draw(canvas)
                // The inverse translate and scale undo the background transform in reverse order,
                // so the element loop starts from the plain canvas.
                canvas.translate(-offsetX, -offsetY)
                canvas.scale(1f / scale, 1f / scale)
            }
            // One 1/60 s step per drawn frame, with 3 velocity and 10 position iterations.
            world.step(0.016666668f, 3, 10)
            for (entry in bodies) {
                val element = entry?.key
                if (element == null) {
                    continue
                }
                val image = element.drawable
                if (image == null) {
                    continue
                }
                val body = entry.value
                if (body == null) {
                    continue
                }
                // Converts the position back to pixels, then translates to the center, rotates,
                // shifts to the top-left and draws, and reverses each step in the opposite order.
                val offsetX = multiply(body.position.x, 50f)
                val offsetY = multiply(body.position.y, 50f)
                val x = offsetX - image.intrinsicWidth / 2f
                val y = offsetY - image.intrinsicHeight / 2f
                val degrees = Math.toDegrees(body.angle.toDouble()).toFloat()
                canvas.translate(x + image.intrinsicWidth / 2f, y + image.intrinsicHeight / 2f)
                canvas.rotate(degrees)
                canvas.translate(-image.intrinsicWidth / 2f, -image.intrinsicHeight / 2f)
                image.draw(canvas)
                canvas.translate(image.intrinsicWidth / 2f, image.intrinsicHeight / 2f)
                canvas.rotate(-degrees)
                canvas.translate(
                    -x - image.intrinsicWidth / 2f, -y - image.intrinsicHeight / 2f
                )
            }
        }
    }

    /**
     * An unchanged size is ignored, so the world is first built on the first change away from 0x0.
     */
    override fun resize(width: Int, height: Int) {
        if (viewWidth == width && viewHeight == height) {
            return
        }
        viewWidth = width
        viewHeight = height
        updateScale()
        createMissingBodies()
    }

    /**
     * Intrinsic bounds let draw paint the image from the canvas origin after translating.
     */
    fun addElement(element: DrawableElement) {
        element.drawable.setBounds(
            0, 0,
            element.drawable.intrinsicWidth, element.drawable.intrinsicHeight
        )
        val body = world?.let { createBody(it, element) }
        bodies[element] = body
    }

    /**
     * Detaches the controller, removes each body from the world, then drops the world, the map and
     * the background.
     */
    override fun destroy() {
        controller?.stop()
        controller?.callback = null
        world?.let { world ->
            bodies.forEach { (_, v) ->
                if (v != null) {
                    world.destroyBody(v)
                }
            }
        }
        world = null
        bodies.clear()
        drawable = null
    }

    fun addElements(elements: List<DrawableElement>) {
        elements.forEach { element ->
            addElement(element)
        }
    }

    fun setBackground(background: Drawable?) {
        drawable = background
        drawable?.let {
            it.setBounds(
                0, 0, drawable!!.intrinsicWidth, drawable!!.intrinsicHeight
            )
        }
        // Scale waits for a measured view; otherwise resize computes it.
        if (viewWidth > 0 && viewHeight > 0) {
            updateScale()
        }
    }

    override fun start() {
        // Routes the controller's (x, y) values into applyImpulse.
        controller?.callback = ::applyImpulse
        controller?.start()
    }

    override fun stop() {
        controller?.stop()
        controller?.callback = null
    }

    private companion object
}
