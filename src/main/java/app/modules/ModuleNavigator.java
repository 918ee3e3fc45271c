/*
 * Keeps a stack of board modules shown in one container view and makes their lifecycle calls as
 * modules are pushed, dismissed or popped. push pauses the current top and calls createModule,
 * which builds or reuses a module, attaches its root view and resumes it. Removal goes through
 * recycleModule, which pauses and detaches the module and then destroys it or parks it in
 * cachedModules under its class name, so a later push of a single-instance type revives the same
 * object.
 */
package app.modules;

import android.content.Intent;
import android.view.ViewGroup;

import board.BoardModule;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ModuleNavigator
{
    /**
     * The top is the module on screen; the field is public, so outside pushes or pops skip the
     * lifecycle calls made here.
     */
    public final Stack<BoardModule> stack = new Stack<>();
    /**
     * Recycled single-instance modules keyed by class name, which equals ModuleType.moduleName()
     * of the type that built them; an entry is removed as soon as it is reused.
     */
    private final Map<String, BoardModule> cachedModules = new HashMap<>();
    private ViewGroup container;

    public ModuleNavigator(ViewGroup container) {
        this.container = container;
    }

    private BoardModule createModule(ModuleType panelType, Intent intent) {
        BoardModule module;
        // Example: after BOARD_EMOJI is dismissed its module sits in the cache, so the next push
        // hands it the new intent through onNewIntent instead of onInit and reuses its existing
        // root view.
        if (panelType.launchMode() == BoardModule.LaunchMode.SINGLEINSTANCE) {
            module = cachedModules.get(panelType.moduleName());
            if (module != null) {
                module.onNewIntent(intent);
                cachedModules.remove(panelType.moduleName());
            } else {
                module = panelType.create();
                module.onInit(intent);
                module.rootView = module.createView(container);
            }
        } else {
            module = panelType.create();
            module.onInit(intent);
            module.rootView = module.createView(container);
        }
        // A new view, or a cached one detached by recycleModule, has no parent and is added here.
        if (module.rootView.getParent() == null) {
            container.addView(module.rootView);
        }
        module.onResume();
        return module;
    }


    private void recycleModule(BoardModule module) {
        module.onPause();
        // Detaching before the cache-or-destroy choice lets createModule re-add a cached module's
        // view later.
        container.removeView(module.rootView);
        // single-instance modules are kept for reuse instead of being destroyed
        if (module.getLaunchMode() != BoardModule.LaunchMode.SINGLEINSTANCE) {
            module.onDestroy();
        } else {
            cachedModules.put(module.getClass().getName(), module);
        }
    }

    private void pauseModule(BoardModule module) {
        module.onPause();
    }

    private void resumeModule(BoardModule module) {
        module.onResume();
    }

    // methods open to outside use
    // HandledBack---------------------------------------
    public boolean isBackHandled() {
        // Only the top module is asked; false tells the caller the back press was not consumed.
        if (!stack.isEmpty()) {
            return stack.peek().handleBack();
        }
        return false;
    }


    public void releaseAll() {
        // clearStack destroys every stacked module, single-instance ones included, so only modules
        // already in the cache are left for the loop.
        clearStack();
        for (BoardModule module : cachedModules.values()) {
            module.onDestroy();
        }
        cachedModules.clear();
    }

    // Stack----------------------------------------------------------
    public <T extends BoardModule> T findModule(ModuleType panelType) {
        // Stack iterates bottom to top, so the lowest match is returned; null when none match.
        for (BoardModule module : stack) {
            if (module.getClass().getName().equals(panelType.moduleName())) {
                return (T) module;
            }
        }
        return null;
    }

    public BoardModule getCurrent() {
        if (stack.size() > 0) {
            return stack.peek();
        }
        return null;
    }

    public ModuleNavigator dismiss(ModuleType panelType) {
        if (stack.isEmpty()) {
            return this;
        }
        // Acts only when the named type is on top; the module beneath then gets onResume.
        if (stack.peek().getClass().getName().equals(panelType.moduleName())) {
            if (stack.size() > 0) {
                recycleModule(stack.peek());
                stack.pop();
            }
            if (stack.size() > 0) {
                resumeModule(stack.peek());
            }
        }
        return this;
    }

    public void clearStack() {
        while (stack.size() > 0) {
            BoardModule module = stack.peek();
            module.onPause();
            container.removeView(module.rootView);
            module.onDestroy();
            stack.pop();
        }
    }

    public ModuleNavigator popToBase() {
        // Leaves only the bottom module and makes no lifecycle call on it.
        while (stack.size() > 1) {
            recycleModule(stack.peek());
            stack.pop();
        }
        return this;
    }

    public ModuleNavigator popAll() {
        while (stack.size() > 0) {
            recycleModule(stack.peek());
            stack.pop();
        }
        return this;
    }

    public ModuleNavigator push(ModuleType panelType, Intent intent) {
        if (stack.size() > 0) {
            // Pushing a single-instance type that is already on top does nothing, so it is neither
            // paused nor sent the intent.
            if (panelType.launchMode() == BoardModule.LaunchMode.SINGLEINSTANCE
                    && panelType.moduleName().contentEquals(stack.peek().getClass().getName())) {
                return this;
            } else {
                pauseModule(stack.peek());
            }
        }
        stack.push(createModule(panelType, intent));
        return this;
    }

    public void resumeCurrent() {
        if (!stack.isEmpty()) {
            stack.peek().onShow();
        }
    }
}
