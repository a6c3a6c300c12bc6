// Stand-ins for the dependency-injection container: a module of definitions indexed as "type::scope", with singleton factories.
package unnamed

import android.content.Context

interface ScopeTag

class NamedScopeTag(@JvmField val name: String) : ScopeTag {
    override fun toString() = name
}

object ScopeDefaults {
    @JvmField val ROOT_QUALIFIER = NamedScopeTag("_root_")
}

data class TypeToken(@JvmField val type: Class<*>)

object TypeTokens {
    @JvmStatic fun of(type: Class<*>) = TypeToken(type)
}

object TypeNames {
    @JvmStatic fun nameOf(token: TypeToken): String = token.type.name
}

enum class ComponentKind { Singleton }

class ComponentDefinition(@JvmField val scope: ScopeTag, @JvmField val primaryType: TypeToken, @JvmField val definition: (Any?, Any?) -> Any?, @JvmField val kind: ComponentKind) {
    @JvmField val boundTypes = ArrayList<TypeToken>()
}

abstract class ComponentFactory(@JvmField val definition: ComponentDefinition) {
    abstract fun get(module: ComponentModule): Any?
}

/** Creates the instance once, on first use, and gives that one instance afterwards. */
class SharedInstanceFactory(definition: ComponentDefinition) : ComponentFactory(definition) {
    private var instance: Any? = null

    @Synchronized override fun get(module: ComponentModule): Any? {
        if (instance == null) instance = definition.definition.invoke(module, null)
        return instance
    }
}

/** The definitions of an app, and the context their factories build with. */
class ComponentModule(@JvmField val context: Context?) {
    @JvmField val factories = LinkedHashMap<String, ComponentFactory>()

    fun declare(factory: ComponentFactory) {
        factories[TypeNames.nameOf(factory.definition.primaryType) + "::" + factory.definition.scope] = factory
    }

    fun <T> get(type: Class<T>): T {
        val factory = factories[type.name + "::" + ScopeDefaults.ROOT_QUALIFIER]
            ?: throw IllegalStateException("No definition found for type '${type.name}'. Check your module definitions.")
        return type.cast(factory.get(this))
    }
}
