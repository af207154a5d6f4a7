/*
 * Stores a model as named units, each made of components that pair a material with triangle
 * geometry, together with the list of materials the model owns. Models are stored with Java
 * serialization: load accepts only a fixed set of classes, and each component rebuilds its
 * drawable geometry from its raw vertex floats as it is read. After loading, createTextures gives
 * every listed material its textures with per-map formats, and uploadTextures sends them to GL.
 * The draw methods then select all units, one unit, or one component, and wrap each draw in the
 * material's enable and disable calls. deleteTextures and dispose forward to every material.
 */
package com.evnoza.arnold.framework.gl;

import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.XYZ;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.NotActiveException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Represents 3D model.
 */
public class Model3D implements Serializable {

    private static final long serialVersionUID = -8971744447998952798L;

    /**
     * Classes that load will accept. Any new serializable field type in the model classes must be
     * added here, or loading rejects it with InvalidClassException.
     */
    private static final Set<String> MODEL_CLASS_NAMES = new HashSet<String>(Arrays.asList(
            Model3D.class.getName(),
            Unit.class.getName(),
            Unit.Component.class.getName(),
            Unit.Component.RawGeometry.class.getName(),
            Material.class.getName(),
            ArrayList.class.getName(),
            String.class.getName(),
            float[].class.getName()));

    /**
     * The component's geometry must already be built, since it is used without a null check; a
     * null material draws the geometry with whatever GL state is current.
     */
    public final void drawComponent(final OpenGL gl, final Unit.Component component) {
        final Material material = component.getMaterial();
        Vertices geometry;
        geometry = component.getGeometry();
        
        if (material != null) {
            material.enable(gl);
        }
        // Bind, draw and unbind bracket the vertex data, and material.disable then undoes the
        // material's blending and texture bindings, so the next component starts from a known
        // state.
        geometry.bind(gl);
        geometry.draw(gl, OpenGL.Primitive.Triangles);
        geometry.unbind(gl);
        if (material != null) {
            material.disable(gl);
        }
    }

    /**
     * Components are drawn in list order.
     */
    public final void drawComponents(final OpenGL gl, final Unit unit) {
        for (int i = 0, len = Unit.componentsOf(unit).size(); i < len; i++) {
            drawComponent(gl, (Unit.Component) Unit.componentsOf(unit).get(i));
        }
    }

    /**
     * A named group of components, looked up by name or index in the draw methods.
     */
    public static class Unit implements Serializable {

        private static final long serialVersionUID = -3773453696118543371L;

        public final String name;
        public final List<Component> components = new ArrayList<Component>();

        public Unit(final String name) {
            this.name = name;
        }

        public static String nameOf(Unit unit) {
            return unit.name;
        }

        /**
         * Returns the live list typed as a raw List, so callers cast each element to Component.
         */
        public static List componentsOf(Unit unit) {
            return unit.components;
        }

        public List<Component> getComponents() {
            return components;
        }

        public String getName() {
            return name;
        }

        /**
         * Pairs a material with geometry. Only rawGeometry is serialized; geometry is rebuilt from
         * it on read.
         */
        public static class Component implements Serializable {

            private static final long serialVersionUID = -6970781643178284322L;

            public Material material = null;
            /**
             * Transient, so it is null until buildGeometry runs, either directly or through
             * readObject.
             */
            public transient Vertices geometry = null;
            public RawGeometry rawGeometry = null;

            /**
             * Vertex floats for one component. Each vertex takes 3 position floats, plus 2 when
             * hasTexCoords is set and 3 when hasNormals is set, and its first three floats are
             * read as its position.
             */
            public static class RawGeometry implements Serializable {

                private static final long serialVersionUID = 641173628250655252L;

                public int vertexCount = 0;
                public boolean hasTexCoords = false;
                // true if has appropriate normals
                public boolean hasNormals = false;
                // vertex raw data, can be null
                public float[] data = null;
            }

            public void setMaterial(final Material material) {
                this.material = material;
            }

            public Material getMaterial() {
                return material;
            }

            /**
             * Builds geometry data.
             */
            public void buildGeometry() {

                // Without raw data the geometry is left as it was, which is null on a fresh or
                // deserialized component.
                if (rawGeometry == null)
                    return;

                // The new Vertices object is sized from vertexCount and the attribute flags, and
                // then the whole data array is copied into it, so data must be set whenever
                // rawGeometry is.
                geometry = new Vertices(Vertices.Format.Vertices3D, rawGeometry.vertexCount * 3, 0, false,
                        rawGeometry.hasTexCoords, rawGeometry.hasNormals);
                geometry.setVertices(rawGeometry.data, 0, rawGeometry.data.length);
            }
            
            public Vertices getGeometry() {
                return geometry;
            }

            public int getRawVerticesCount() {
                if (rawGeometry == null)
                    return 0;

                // Floats per vertex: for example, with texture coordinates and normals the stride
                // is 3+2+3=8, so 24 floats give 3 vertices.
                final int addedVertexAttributes = 3 // position
                        + (rawGeometry.hasTexCoords ? 2 : 0) + (rawGeometry.hasNormals ? 3 : 0);
                return rawGeometry.data.length / addedVertexAttributes;
            }

            public void getRawVertexCoordinates(final int vertexNumber, final XYZ coordinates) {
                if (rawGeometry == null)
                    return;

                final int addedVertexAttributes = 3 // position
                        + (rawGeometry.hasTexCoords ? 2 : 0) + (rawGeometry.hasNormals ? 3 : 0);

                // For example, vertex 2 with a stride of 5 reads floats 10, 11 and 12, which needs
                // data.length of at least 13.
                final int offset = vertexNumber * addedVertexAttributes;
                // An out-of-range vertex number leaves coordinates unchanged instead of throwing.
                if (offset >= 0 && offset + 2 < rawGeometry.data.length) {
                    coordinates.x = rawGeometry.data[offset];
                    coordinates.y = rawGeometry.data[offset + 1];
                    coordinates.z = rawGeometry.data[offset + 2];
                }
            }

            /**
             * Sets the component's raw data and returns it; skipGeometryRawData passes null here
             * to drop the data.
             */
            public static RawGeometry assignRawGeometry(final Component component, final RawGeometry rawGeometry) {
                component.rawGeometry = rawGeometry;
                return rawGeometry;
            }

            /**
             * Rebuilding right after the default read means a loaded component can be drawn
             * without a separate build step.
             */
            private void readObject(final ObjectInputStream in) throws NotActiveException,
                    IOException, ClassNotFoundException {
                in.defaultReadObject();
                buildGeometry();
            }

            private void writeObject(final ObjectOutputStream out) throws IOException {

                out.defaultWriteObject();
            }

            public void setRawGeometry(RawGeometry rawGeometry) {
                this.rawGeometry = rawGeometry;
            }

        }
    }


    /**
     * Texture creation, upload and deletion go over this list only, so a component's material gets
     * textures only if it is also listed here.
     */
    public final List<Material> materials = new ArrayList<Material>();
    public final List<Unit> units = new ArrayList<Unit>();

    public List<Material> getMaterials() {
        return materials;
    }

    public List<Unit> getUnits() {
        return units;
    }

    /**
     * Reads one serialized Model3D. The stream is closed on every path: by hand if the header
     * cannot be read, and otherwise through the object stream in finally.
     */
    public static Model3D load(final InputStream is) throws IOException {

        final ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(is) {
                @Override
                protected Class<?> resolveClass(final ObjectStreamClass desc) throws IOException,
                        ClassNotFoundException {
                    // Each class named in the stream is checked against MODEL_CLASS_NAMES before
                    // it is resolved, so data that names any other class fails before that class
                    // is loaded.
                    if (!MODEL_CLASS_NAMES.contains(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in model data");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(final String[] interfaces) throws IOException,
                        ClassNotFoundException {
                    // Proxy classes are never allowed.
                    throw new InvalidClassException("Unexpected proxy class in model data");
                }
            };
        } catch (IOException e) {
            // The header could not be read: the supplied stream is closed all the same.
            is.close();
            throw e;
        }
        try {
            // A top-level object of another allowed class, such as a String, fails this cast with
            // ClassCastException.
            return (Model3D) ois.readObject();
        } catch (ClassNotFoundException e) {
            // Callers must handle a null result, not just an exception.
            return null;
        } finally {
            ois.close();
        }
    }

    /**
     * Writes this model with Java serialization and flushes, but does not close os; the caller
     * owns the stream. Transient geometry and textures are not written.
     */
    public void save(final OutputStream os) throws IOException {

        final ObjectOutputStream ois = new ObjectOutputStream(os);
        ois.writeObject(this);
        ois.flush();
    }

    /**
     * Drops the raw vertex data of every component while leaving built geometry in place. A model
     * saved after this has no raw data, so after loading, its components have null geometry and
     * report zero raw vertices.
     */
    public void skipGeometryRawData() {
        for (int i = 0, iLen = units.size(); i < iLen; i++) {
            for (int j = 0, jLen = Unit.componentsOf(units.get(i)).size(); j < jLen; j++) {
                Unit.Component.assignRawGeometry((Unit.Component) Unit.componentsOf(units.get(i)).
                        get(j), null);
            }
        }
    }

    public void deleteTextures(final OpenGL gl) {
        for (int i = 0, len = materials.size(); i < len; i++) {
            materials.get(i).deleteTextures(gl);
        }
    }

    public void dispose(final OpenGL gl) {
        for (int i = 0, len = materials.size(); i < len; i++) {
            materials.get(i).dispose(gl);
        }
    }

    /**
     * Each material gets fresh descriptors, so settings never carry over from one material to the
     * next.
     */
    public void createTextures(final TexFactory factory) {
        for (int i = 0, len = materials.size(); i < len; i++) {
            final Material material = materials.get(i);
            final Material.TextureDescriptor ambientMapDesc = new Material.TextureDescriptor();
            final Material.TextureDescriptor diffuseMapDesc = new Material.TextureDescriptor();
            final Material.TextureDescriptor specularMapDesc = new Material.TextureDescriptor();
            final Material.TextureDescriptor emissionMapDesc = new Material.TextureDescriptor();
            final Material.TextureDescriptor opacityMapDesc = new Material.TextureDescriptor();
            final Material.TextureDescriptor bumpMapDesc = new Material.TextureDescriptor();

            ambientMapDesc.mipmapped = true;
            diffuseMapDesc.mipmapped = true;
            specularMapDesc.mipmapped = true;
            emissionMapDesc.mipmapped = true;

            // The opacity and bump maps use no mipmaps and the smaller ARGB4444 and RGB565
            // formats; the colour maps keep ARGB8888 with mipmaps.
            opacityMapDesc.mipmapped = false;
            bumpMapDesc.mipmapped = false;

            ambientMapDesc.preferredFormat = Pixmap.Format.ARGB8888;
            diffuseMapDesc.preferredFormat = Pixmap.Format.ARGB8888;
            specularMapDesc.preferredFormat = Pixmap.Format.ARGB8888;
            emissionMapDesc.preferredFormat = Pixmap.Format.ARGB8888;

            opacityMapDesc.preferredFormat = Pixmap.Format.ARGB4444;
            bumpMapDesc.preferredFormat = Pixmap.Format.RGB565;

            material.createTextures(factory, ambientMapDesc, diffuseMapDesc, specularMapDesc,
                    emissionMapDesc, opacityMapDesc, bumpMapDesc);
        }
    }

    /**
     * Uploads textures to OpenGL.
     */
    public void uploadTextures(final OpenGL gl, final OpenGLUtils glUtils) {

        for (int i = 0, len = materials.size(); i < len; i++) {
            materials.get(i).uploadTextures(gl, glUtils);
        }
    }

    /** Should be only called while OpenGL context is current */
    public void draw(final OpenGL gl) {
        // Units are drawn in list order, and each unit's components in their own order.
        for (int i = 0, len = units.size(); i < len; i++) {
            drawComponents(gl, units.get(i));
        }
    }

    /** Should be only called while OpenGL context is current */
    public void drawUnit(final OpenGL gl, final int unit) {
        // An out-of-range index draws nothing.
        if (unit >= 0 && unit < units.size()) {
            drawComponents(gl, units.get(unit));
        }
    }

    /** Should be only called while OpenGL context is current */
    public void drawUnit(final OpenGL gl, final String name) {
        // Only the first unit with a matching name is drawn.
        for (int i = 0, len = units.size(); i < len; i++) {
            if (units.get(i).getName().equals(name)) {
                drawComponents(gl, units.get(i));
                break;
            }
        }
    }

    /** Should be only called while OpenGL context is current */
    public void drawUnitComponent(final OpenGL gl, final int unit, final int component) {
        if (unit >= 0 && unit < units.size()) {
            final List components = Unit.componentsOf(units.get(unit));
            if (component >= 0 && component < components.size()) {
                drawComponent(gl, (Unit.Component) components.get(component));
            }
        }
    }


    /**
     * Returns the first unit with a matching name, or null when none matches.
     */
    public Unit getUnit(final String name) {
        for (int i = 0, len = units.size(); i < len; i++) {
            if (Unit.nameOf(units.get(i)).equals(name)) {
                return units.get(i);
            }
        }
        return null;
    }

    /** Should be only called while OpenGL context is current */
    public void drawUnitComponent(OpenGL gl, String unitName, int componentIndex) {
        // The first unit with a matching name is used; an out-of-range component index draws
        // nothing, and the search still stops.
        for (int i = 0, len = units.size(); i < len; i++) {
            if (units.get(i).getName().equals(unitName)) {
                List components = Unit.componentsOf(units.get(i));
                if (componentIndex >= 0 && componentIndex < components.size()) {
                    drawComponent(gl, (Unit.Component) components.get(componentIndex));
                }
                break;
            }
        }
    }
}
