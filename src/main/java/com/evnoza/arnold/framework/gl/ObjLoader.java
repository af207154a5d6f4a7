/*
 * Reads a Wavefront OBJ file, plus any MTL material libraries it names, into a Model3D made of
 * units, components and materials. The static load methods choose an input provider, either the
 * asset loader or the file system, and pass it to ObjLoaderImpl.parse. That same provider also
 * opens each mtllib, so material files resolve next to the OBJ. Positions, texture coordinates and
 * normals go into file-wide arrays, while face indices build up per component. On each 'g' or
 * 'usemtl' line, finishComponent turns the current component's faces into interleaved triangle
 * data and finishUnit adds the unit to the model. A loader instance holds mutable state for one
 * parse at a time, and getModel returns what the last parse built.
 */
package com.evnoza.arnold.framework.gl;

import com.evnoza.arnold.framework.AssetsLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ObjLoader
{
	/**
	 * Opens the OBJ and its material libraries through the asset loader, so both names are asset
	 * paths.
	 */
	public static Model3D load(AssetsLoader assets, String resourceAssetFileName)
	{
		ObjLoaderImpl loader = new ObjLoaderImpl();
		loader.parse(new ObjLoaderImpl.AssetsInputProvider(assets), resourceAssetFileName);
		return loader.getModel();
		
	}
	
	public static Model3D load(String resourceFileName)
	{
		ObjLoaderImpl loader = new ObjLoaderImpl();
		File fileObj = null;
		
		// Splits 'models/ship.obj' into directory 'models' and name 'ship.obj', so mtllib names
		// are later opened in that directory. A name with no separator, a separator at index 0 or
		// a trailing separator is kept whole and opened as given, with a null base.
		int pos = resourceFileName.lastIndexOf(File.separator);
		if ((pos > 0) && ( pos < (resourceFileName.length() - 1)))
		{
			String dir = resourceFileName.substring(0, pos);
			pos++;
			resourceFileName = resourceFileName.substring(pos);
			fileObj = new File(dir);
		}
		
		loader.parse(new ObjLoaderImpl.FileInputProvider(fileObj), resourceFileName);
		return loader.getModel();
	}
	public static class ObjLoaderImpl
	{
		/**
		 * Opens a named input; parse and loadMaterials both call the same provider and close the
		 * stream it returns.
		 */
		public interface InputProvider
		{
			public InputStream provide(String inputFileName) throws IOException;
		}
		public static class AssetsInputProvider implements InputProvider
		{
			public final AssetsLoader assets;
			public AssetsInputProvider(AssetsLoader assets)
			{
				this.assets = assets;
			}
			@Override
			public InputStream provide(String inputFileName) throws IOException
			{
				return assets.loadAsset(inputFileName);
			}
		}
		
		public static class FileInputProvider implements InputProvider
		{
			public final File file;
			public FileInputProvider(File file)
			{
				this.file = file;
			}
			@Override
			public InputStream provide(String inputFileName) throws IOException
			{
				// A null base opens the name as given; otherwise the name is resolved under the
				// base directory.
				if (file == null)
				{
					return new FileInputStream(inputFileName);
				}
				else
				{
					return new FileInputStream(new File(file, inputFileName));
				}
			}
		}

		public Model3D model;
		public Model3D.Unit unit;
		public Model3D.Unit.Component component;
		public Material material;
		/**
		 * These are whole-file pools of positions, texture coordinates and normals. OBJ indices
		 * are global across the file, so the pools are never cleared between components; only the
		 * face counters are.
		 */
		public float[] vertices;
		public float[] texCoords;
		public float[] normals;
		/**
		 * These hold 0-based indices into the pools, one per face vertex, written in step at
		 * faceIndexCount. Integer.MIN_VALUE marks a missing or unparsable index.
		 */
		public int[] vertexIndices;
		public int[] texCoordIndices;
		public int[] normalIndices;
		/**
		 * Float counts are the write positions into the pools. The plain counts give the number of
		 * entries and serve as the base for negative OBJ indices.
		 */
		public int vertexFloatCount;
		public int texCoordFloatCount;
		public int normalFloatCount;
		/**
		 * resetComponent restarts faceIndexCount and faceCount for each component. Every triangle
		 * adds three indices and one face, so faceIndexCount equals faceCount * 3.
		 */
		public int faceIndexCount;
		public int vertexCount;
		public int texCoordCount;
		public int normalCount;
		public int faceCount;
		/**
		 * Each flag is set once any face vertex of the current component carries that kind of
		 * index. buildMesh then reserves those floats in every vertex.
		 */
		public boolean hasTexCoordIndices;
		public boolean hasNormalIndices;

		/**
		 * Strips any mix of leading spaces and tabs by alternating the two removals until neither
		 * starts the line, so ' \t v 1' becomes 'v 1'.
		 */
		public final String trimLeading(String line)
		{
			boolean good;
			do
			{
				if (line.startsWith(" "))
				{
					good = false;
					line = line.replaceFirst("[ ]+", "");
				}
				else if (line.startsWith("\t"))
				{
					good = false;
					line = line.replaceFirst("[\t]+", "");
				}
				else
					good = true;
			} while (!good);
			return line;
		}
		/**
		 * Linear search by exact name; when names repeat the first match wins, and null means no
		 * such material.
		 */
		public final Material findMaterial(String name)
		{
			List<Material> materials = model.getMaterials();
			for (int i = 0; i < materials.size(); i++)
			{
				Material m = materials.get(i);
				if (m.getName().equals(name))
				{
					return m;
				}
			}
			return null;
		}
		/**
		 * Returns the first unit with this exact name, so a repeated 'g' name reopens the same
		 * unit instead of making a new one.
		 */
		public final Model3D.Unit findUnit(String name)
		{
			List<Model3D.Unit> units = model.getUnits();
			for (int i = 0; i < units.size(); i++)
			{
				Model3D.Unit u = units.get(i);
				if (u.getName().equals(name))
				{
					return u;
				}
			}
			return null;
		}
		/**
		 * Closes the current component: its faces become raw geometry and the face counters are
		 * cleared for the next component. Faces seen before any 'g' go into a new unnamed unit.
		 * With no open component this only leaves component null.
		 */
		public final void finishComponent()
		{
			if (component != null)
			{
				Model3D.Unit.Component.RawGeometry rawGeometry = buildMesh();
				component.setRawGeometry(rawGeometry);
				component.buildGeometry();
				// Must come after buildMesh, which reads the counters and flags that this clears.
				resetComponent();
				if (unit == null)
				{
					this.unit = new Model3D.Unit("");
				}
				unit.getComponents().add(component);
			}
			component = null;
		}
		/**
		 * Adds the unit to the model only once; the contains check stops a reopened unit from
		 * being listed twice.
		 */
		public final void finishUnit()
		{
			if ((unit != null) && !model.getUnits().contains(unit))
			{
				model.getUnits().add(unit);
			}
			unit = null;
		}
		/**
		 * Reads an MTL library line by line, appending each 'newmtl' to the model's materials and
		 * applying later keyword lines to the most recent one. Unparsable numbers throw
		 * NumberFormatException out of this method; I/O errors become a RuntimeException naming
		 * the file.
		 */
		public final void loadMaterials(InputProvider provider, String mtlFileName)
		{
			InputStream inputStream = null;
			try
			{
				inputStream = provider.provide(mtlFileName);
				List<String> lines = readLines(inputStream);
				Material m = null;
				for (int i = 0; i < lines.size(); i++)
				{
					String line = lines.get(i);
					line = trimLeading(line);
					
					if (line.startsWith("newmtl"))
					{
						String materialName = "";
						// 'newmtl red' gives 'red'; a bare 'newmtl' keeps the empty name.
						if (line.length() > 7)
						{
							materialName = line.substring(7);
						}
						m = new Material(materialName);
						model.getMaterials().add(m);
					}
					else if (line.startsWith("Ka "))
					{
						String[] tk = line.split("[ ]+");
						m.setAmbient(Float.parseFloat(tk[1]), Float.parseFloat(tk[2]), Float.parseFloat(tk[3]));
					}
					else if (line.startsWith("Kd "))
					{
						String[] tk = line.split("[ ]+");
						m.setDiffuse(Float.parseFloat(tk[1]), Float.parseFloat(tk[2]), Float.parseFloat(tk[3]));
					}
					else if (line.startsWith("Ks "))
					{
						String[] tk = line.split("[ ]+");
						m.setSpecular(Float.parseFloat(tk[1]), Float.parseFloat(tk[2]), Float.parseFloat(tk[3]));
					}
					else if (line.startsWith("Ke "))
					{
						String[] tk = line.split("[ ]+");
						m.setEmission(Float.parseFloat(tk[1]), Float.parseFloat(tk[2]), Float.parseFloat(tk[3]));
					}
					else if (line.startsWith("Ns "))
					{
						String[] tk = line.split("[ ]+");
						m.setShininess(Float.parseFloat(tk[1]));
					}
					else if (line.startsWith("Ni ") || line.startsWith("Tf ") || line.startsWith("illum ") || line.startsWith("sharpness "))
					{
						//Not supported
					}
					else if (line.startsWith("d "))
					{
						String[] tk = line.split("[ ]+");
						m.setOpacity(Float.parseFloat(tk[1]));
					}
					else if (line.startsWith("map_Ka"))
					{
						// Everything after 'map_Ka ' becomes the file name, so a name containing
						// spaces stays whole.
						m.setAmbientMapAssetFileName(line.substring(7));
					}
					else if (line.startsWith("map_Kd"))
					{
						m.setDiffuseMapAssetFileName(line.substring(7));
					}
					else if (line.startsWith("map_Ks") || line.startsWith("map_Ke"))
					{
						//not supported
					}
					else if (line.startsWith("map_d"))
					{
						m.setOpacityMapAssetFileName(line.substring(6));
					}
					else if (line.startsWith("map_bump"))
					{
						// 'map_bump -bm 0.5 bump.png' sets bumping to 0.5 and the file to
						// 'bump.png'. Without '-bm' bumping is 1.0, and the last token is still
						// taken as the file.
						String[] tk = line.split("[ ]+");
						if (tk[1].equals("-bm"))
						{
							m.setBumping(Float.parseFloat(tk[2]));
						}
						else
						{
							m.setBumping(1.0f);
						}
						m.setBumpMapAssetFileName(tk[tk.length - 1]);
					}
					else if (line.startsWith("#"))
					{
						//comment
					}
				}
			}
			catch (IOException e)
			{
				throw new RuntimeException("Couldn't load file '" + mtlFileName + "'!", e);
			} finally
			{
				if (inputStream != null)
				{
					try
					{
						inputStream.close();
					} catch (IOException e)
					{
					}
				}
			}
		}
		/**
		 * Resets all parse state and walks the lines once. It then closes the trailing component
		 * and unit, so a file with no 'g' or 'usemtl' still yields one unit.
		 */
		public void parse(InputProvider provider, String objFileName)
		{
			InputStream inputStream = null;
			try
			{
				inputStream = provider.provide(objFileName);
				List<String> srcLines = readLines(inputStream);
				
				this.model = new Model3D();
				this.unit = null;
				this.component = null;
				this.material = null;
				// Each 'v', 'vt' or 'vn' line adds exactly one pool entry, so pools sized by the
				// line count cannot be outgrown.
				this.vertices = new float[srcLines.size() * 3];
				this.texCoords = new float[srcLines.size() * 2];
				this.normals = new float[srcLines.size() * 3];
				this.vertexIndices = new int[srcLines.size() * 4];
				this.texCoordIndices = new int[srcLines.size() * 4];
				this.normalIndices = new int[srcLines.size() * 4];
				vertexFloatCount = 0;
				texCoordFloatCount = 0;
				normalFloatCount = 0;
				faceIndexCount = 0;
				vertexCount = 0;
				texCoordCount = 0;
				normalCount = 0;
				faceCount = 0;
				hasTexCoordIndices = false;
				hasNormalIndices = false;
				resetComponent();
				
				for (int i = 0; i < srcLines.size(); i++)
				{
					String srcLine = srcLines.get(i);
					srcLine = trimLeading(srcLine);

					if (srcLine.startsWith("mtllib "))
					{
						String fileName = srcLine.substring(7);
						// The material file is opened through the same provider, so its name
						// resolves relative to the OBJ's location.
						loadMaterials(provider, fileName);
					}
					else if (srcLine.startsWith("g "))
					{
						String unitName = srcLine.substring(2);
						// Closes the previous component and unit before switching, so faces never
						// mix across groups.
						finishComponent();
						finishUnit();
						this.unit = findUnit(unitName);
						if (unit == null)
						{
							this.unit = new Model3D.Unit(unitName);
						}
					}
					else if (srcLine.startsWith("usemtl "))
					{
						String materialName = srcLine.substring(7);
						finishComponent();
						// A 'usemtl' starts a new component even within the same unit; an unknown
						// name leaves its material null.
						this.component = new Model3D.Unit.Component();
						Material m = findMaterial(materialName);
						component.setMaterial(m);
						this.material = m;
					}
					else if (srcLine.startsWith("v "))
					{
						String[] tk = srcLine.split("[ ]+");
						vertices[vertexFloatCount++] = Float.parseFloat(tk[1]);
						vertices[vertexFloatCount++] = Float.parseFloat(tk[2]);
						vertices[vertexFloatCount++] = Float.parseFloat(tk[3]);
						vertexCount++;
					}
					else if (srcLine.startsWith("vt "))
					{
						String[] tk = srcLine.split("[ ]+");
						texCoords[texCoordFloatCount++] = Float.parseFloat(tk[1]);
						texCoords[texCoordFloatCount++] = Float.parseFloat(tk[2]);
						texCoordCount++;
					}
					else if (srcLine.startsWith("vn "))
					{
						String[] tk = srcLine.split("[ ]+");
						normals[normalFloatCount++] = Float.parseFloat(tk[1]);
						normals[normalFloatCount++] = Float.parseFloat(tk[2]);
						normals[normalFloatCount++] = Float.parseFloat(tk[3]);
						normalCount++;
					}
					else if (srcLine.startsWith("f "))
					{
						// Faces that come before any 'usemtl' get a component with the last
						// selected material. That material carries across groups because 'g' does
						// not clear it.
						if (component == null)
						{
							this.component = new Model3D.Unit.Component();
							component.setMaterial(material);
						}
						String[] tk = srcLine.split("[ ]+");
						int i1, i2;
						// polygons are split into a triangle fan around the first vertex
						for (i2 = 3; tk.length > i2; i2++)
						{
							// 'f 1 2 3 4' gives triangles (1,2,3) and (1,3,4): six indices and a
							// faceCount of 2. A face with fewer than three vertices adds nothing.
							String[] subtoken = tk[1].split("/");
							parseFaceVertex(subtoken);
							faceIndexCount++;
							for (i1 = i2 - 1; i1 <= i2; i1++)
							{
								subtoken = tk[i1].split("/");
								parseFaceVertex(subtoken);
								faceIndexCount++;
							}
							faceCount++;
						}
					}
					else if (srcLine.startsWith("#"))
					{
						//comment
					}
				}
				
				finishComponent();
				finishUnit();
				
			} catch (IOException e)
			{
				// Only I/O errors are wrapped here; the stream is still closed in finally, and
				// errors on close are ignored.
				throw new RuntimeException("Couldn't load file '" + objFileName + "'!", e);
			} finally
			{
				if (inputStream != null)
				{
					try
					{
						inputStream.close();
					} catch (IOException e)
					{
					}
				}
			}
		}
		/**
		 * Stores one vertex's indices at faceIndexCount. "1//3" gives no texcoord, so it leaves the
		 * texcoord flag as it was and its index is MIN_VALUE.
		 */
		public final void parseFaceVertex(String[] faceVertex)
		{
			vertexIndices[faceIndexCount] = parseIndex(faceVertex[0], vertexCount);
			if (faceVertex.length > 1 && faceVertex[1].length() > 0)
			{
				texCoordIndices[faceIndexCount] = parseIndex(faceVertex[1], texCoordCount);
				hasTexCoordIndices = true;
			}
			else
			{
				texCoordIndices[faceIndexCount] = Integer.MIN_VALUE;
			}
			// '1/2' has no third part, so its normal index becomes MIN_VALUE, while '1//3' still
			// reads normal index 2.
			if (faceVertex.length > 2)
			{
				normalIndices[faceIndexCount] = parseIndex(faceVertex[2], normalCount);
				hasNormalIndices = true;
			}
			else
			{
				normalIndices[faceIndexCount] = Integer.MIN_VALUE;
			}
		}
		/**
		 * Converts an OBJ index to 0-based: '3' becomes 2, and a negative index counts back from
		 * the current size, so '-1' with 10 entries becomes 9. Non-numeric tokens give
		 * Integer.MIN_VALUE.
		 */
		public final int parseIndex(String token, int size)
		{
			int idx = Integer.MIN_VALUE;
			try
			{
				idx = Integer.parseInt(token);
			}
			catch (NumberFormatException e)
			{
				return Integer.MIN_VALUE;
			}
			if (idx < 0)
			{
				return size + idx;
			}
			else
			{
				return idx - 1;
			}
		}
		/**
		 * Reads the whole stream into memory using the platform default charset; closing the
		 * stream is left to the caller.
		 */
		public final List<String> readLines(InputStream inputStream) throws IOException
		{
			List<String> list = new ArrayList<String>();
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			while (true)
			{
				String line = reader.readLine();
				if (line == null)
				{
					break;
				}
				else
				{
					list.add(line);
				}
			}
			return list;
		}
		public final void resetComponent()
		{
			faceIndexCount = 0;
			faceCount = 0;
			hasTexCoordIndices = false;
			hasNormalIndices = false;
		}
		/**
		 * Interleaves each triangle vertex as a position, then an optional texture coordinate,
		 * then an optional normal. With both present a vertex takes 8 floats, so 2 triangles give
		 * 48 floats.
		 */
		public final Model3D.Unit.Component.RawGeometry buildMesh()
		{
			int i, i1;
			int vertexsize = 3 + (hasTexCoordIndices? 2 : 0) + (hasNormalIndices? 3 : 0);
			float[] data = new float[faceCount * 3 * vertexsize];
			int w;
			for (i = 0, w = 0; i < (faceCount * 3); i++)
			{
				i1 = vertexIndices[i] * 3;
				data[w++] = vertices[i1];
				data[w++] = vertices[i1 + 1];
				data[w++] = vertices[i1 + 2];
				if (hasTexCoordIndices)
				{
					i1 = texCoordIndices[i] * 2;
					if (i1 >= 0)
					{
						data[w++] = texCoords[i1++];
						// Flips the V coordinate, so a stored 0.25 comes out as 0.75.
						data[w++] = 1.0f - texCoords[i1];
					}
				}
				if (hasNormalIndices)
				{
					i1 = normalIndices[i] * 3;
					if (i1 >= 0)
					{
						data[w++] = normals[i1++];
						data[w++] = normals[i1++];
						data[w++] = normals[i1];
					}
				}
			}
			
			Model3D.Unit.Component.RawGeometry rawGeometry = new Model3D.Unit.Component.RawGeometry();
			rawGeometry.vertexCount = faceCount;
			rawGeometry.hasTexCoords = hasTexCoordIndices;
			rawGeometry.hasNormals = hasNormalIndices;
			
			rawGeometry.data = data;
			
			return rawGeometry;
		}
		public Model3D getModel()
		{
			return model;
		}
	}
	
}
