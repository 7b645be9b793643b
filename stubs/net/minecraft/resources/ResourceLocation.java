// Stand-in for Minecraft's ResourceLocation: an id 'namespace:path'.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    /** The id of a string, 'minecraft' when it names no namespace; null when it is no valid id. */
    public static ResourceLocation m_135820_(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        boolean valid = namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9/._-]+");
        return valid ? new ResourceLocation(namespace, path) : null;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
