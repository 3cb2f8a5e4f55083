// Stand-in for MineColonies' citizen armour render layer.
package com.minecolonies.core.client.render;

public class CitizenArmorLayer {
}
