/*
 * Supplies a new DefaultModuleValue on each get, but only for a module that has a parent; a module
 * without one makes provide throw NullPointerException.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ModuleValueFactory implements BindingFactory {
    public final ServiceModule module;
    
    public ModuleValueFactory(ServiceModule module) {
        this.module = module;
    }
    
    public static ModuleValue provide(ServiceModule module) {
        if (module.parent != null) {
            DefaultModuleValue value = new DefaultModuleValue();
            Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
            return value;
        }
        throw new NullPointerException();
    }
    
    @Override
    public final Object get() {
        return provide(this.module);
    }
}
