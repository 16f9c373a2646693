// Stand-in for cocos2d-android's CCParticleSystem (the engine is not served by any registry): empty, as
// the renderer is not rebuilt.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;

public class CCParticleSystem extends CCNode {
}
