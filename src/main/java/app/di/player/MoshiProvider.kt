/*
 * factoryId 0 returns false for a ProviderModule, and any other value builds the app's Moshi
 * instance. Moshi consults adapters in the order they were added. The four type-specific adapters
 * therefore take precedence over the two factories, and KotlinJsonAdapterFactory, added last, only
 * handles types that no earlier entry claimed.
 */
package app.di.player

import app.adapters.EnumJsonAdapterFactory
import app.content.model.CarouselType
import app.content.model.ContentItemType
import app.content.model.ImageSize
import app.content.model.NavSectionType
import app.di.base.Factory
import platform.ProviderModule
import app.di2.AppModule
import app.json.ActionTypeJsonAdapter
import app.json.AssetTypeJsonAdapter
import app.json.LayoutTypeJsonAdapter
import app.json.LenientJsonAdapterFactory
import app.json.SizeJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class MoshiProvider(
    @JvmField val instance: Any?,
    @JvmField val factoryId: Int,
) : Factory<Any?> {
    override fun get(): Any? {
        when (factoryId) {
            0 -> {
                val instance = instance as ProviderModule

                return false
            }

            else -> {
                val instance = instance as AppModule
                val moshiBuilder: Moshi.Builder = Moshi.Builder()

                moshiBuilder.run {
                    // nullSafe() reads and writes JSON null as null before the wrapped adapter is
                    // called, so these adapters never see it.
                    add(CarouselType::class.java, LayoutTypeJsonAdapter().nullSafe())
                    add(ContentItemType::class.java, AssetTypeJsonAdapter().nullSafe())
                    add(ImageSize::class.java, SizeJsonAdapter().nullSafe())
                    add(NavSectionType::class.java, ActionTypeJsonAdapter().nullSafe())
                    add(LenientJsonAdapterFactory())
                    add(EnumJsonAdapterFactory())
                    // Models without a generated adapter are read through Kotlin reflection.
                    add(KotlinJsonAdapterFactory())
                }

                // A new Moshi is built on each get() call; whether it is shared depends on how
                // callers scope this factory.
                return moshiBuilder.build()
            }
        }
    }
}
