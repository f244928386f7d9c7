import java.io.InputStream;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.RayIntersection;

// Holds the computer-controlled actors of the current race, the point list
// loaded from the map's "ai" resource and a shared ray intersection result.
public final class WorldScene
{
	/**
	 * Filled by loadVertices, with one row of three values per point.
	 */
	public static float[][] vertices;
	public Actor[] sprites;
	public static RayIntersection pickResult;
	// The race camera: Stage adds it to each level's world.
	public Camera camera;

	private WorldScene()
	{
		camera = new Camera();
		camera.setPerspective(60.0f, 176.0f / 220.0f, 1.0f, 10000.0f);
	}

	private static WorldScene instance;

	public static WorldScene getInstance()
	{
		if(instance == null)
		{
			instance = new WorldScene();
		}

		return instance;
	}

	// Create the actors for the current mode; each gets a distinct random slot
	// different from the player's.
	public final void initSprites()
	{
		// A new intersection result is created for each setup and dropped by release.
		pickResult = new RayIntersection();

		// Mode 3 has one actor, mode 2 has two, and every other mode has three. repositionSprites
		// relies on the same counts.
		if(GameState.session.mode == 3)
		{
			Vector3 v1 = new Vector3(60.0f, 0.0f, 0.0f);

			sprites = new Actor[1];
			sprites[0] = new Actor(v1, (byte)1);

			int n;

			for(;; )
			{
				// Draws until the value differs from the player's slot.
				if((n = Clock.randomInt(5) + 1) != GameCore.getPlayer().slot)
				{
					sprites[0].setSlot(n);
					MeshUtil.getInstance().reserve(n);
					break;
				}
			}

			return;
		}
		else if(GameState.session.mode == 2)
		{
			Vector3 v1 = new Vector3(160.0f, 0.0f, 30.0f);
			Vector3 v2 = new Vector3(60.0f, 0.0f, -30.0f);

			sprites = new Actor[2];
			sprites[0] = new Actor(v1, (byte)2);
			sprites[1] = new Actor(v2, (byte)1);

			int[] indexes = new int[2];

			for(int i = 0; i < 2; )
			{
				for(;; )
				{
					// A draw is accepted only if it differs from the player's slot and from every
					// earlier pick, which is the case when m reaches i. The loop ends only if
					// randomInt(5) + 1 can yield enough such values.
					if((indexes[i] = Clock.randomInt(5) + 1) != GameCore.getPlayer().slot)
					{
						int m = 0;

						for(; m < i; ++m)
						{
							if(indexes[m] == indexes[i])
							{
								break;
							}
						}

						if(m == i)
						{
							sprites[i].setSlot(indexes[i]);
							MeshUtil.getInstance().reserve(indexes[i]);
							break;
						}
					}
				}

				++i;
			}

			return;
		}

		Vector3 v1 = new Vector3(260.0f, 0.0f, 30.0f);
		Vector3 v2 = new Vector3(160.0f, 0.0f, -30.0f);
		Vector3 v3 = new Vector3(60.0f, 0.0f, 0.0f);

		sprites = new Actor[3];
		sprites[0] = new Actor(v1, (byte)1);
		sprites[1] = new Actor(v2, (byte)2);
		sprites[2] = new Actor(v3, (byte)0);

		int n = 3;

		int[] indexes = new int[n];

		for(int i = 0; i < n; )
		{
			for(;; )
			{
				// Uses the same distinct-slot draw as mode 2, here for three actors.
				if((indexes[i] = Clock.randomInt(5) + 1) != GameCore.getPlayer().slot)
				{
					int m = 0;

					for(; m < i; ++m)
					{
						if(indexes[m] == indexes[i])
						{
							break;
						}
					}

					if(m == i)
					{
						sprites[i].setSlot(indexes[i]);
						MeshUtil.getInstance().reserve(indexes[i]);
						break;
					}
				}
			}

			++i;
		}
	}
	// end initSprites

	// Free up sprite resources.
	public final void release()
	{
		vertices = null;

		if(sprites != null)
		{
			for(int i = 0; i < sprites.length; ++i)
			{
				Actor a = sprites[i];
				a.pivotTransform = null;
				a.offsetTransform = null;
				a.position = null;
				a.sprite = null;
				a.mesh = null;
				System.gc();
				sprites[i] = null;
			}
		}

		sprites = null;

		pickResult = null;
	}

	// Load the point list stored in the map's "ai" resource.
	public final void loadVertices(int mapSlot)
	{
		// The resource holds a count followed by three values per point, all read with
		// Clock.readShort.
		InputStream is = getClass().getResourceAsStream(Strings.levelPaths[mapSlot] + "ai");

		short verts = Clock.readShort(is);

		vertices = new float[verts][3];

		for(int i = 0; i < verts; ++i)
		{
			vertices[i][0] = Clock.readShort(is);
			vertices[i][1] = Clock.readShort(is);
			vertices[i][2] = Clock.readShort(is);
		}

		try
		{
			// A failure to close is ignored because all data has already been read.
			is.close();
		}
		catch(Exception e)
		{

		}
	}

	// Draw the actors that are near the player's track segment.
	public final void renderSprites(Graphics3D r3D)
	{
		Stage stage = Stage.getInstance();

		int trackIndex = GameCore.getPlayer().trackIndex;

		// The window wraps around the track. For example, with 10 segments and trackIndex 0, the
		// drawn segments are 9, 0, 1 and 2.
		int j = trackIndex - 1 < 0 ? stage.meshCount - 1 : trackIndex - 1;
		int k = trackIndex;
		int l = (trackIndex + 1) % stage.meshCount;
		int n = (trackIndex + 2) % stage.meshCount;

		// Only actors on the previous, current or next two segments are drawn
		for(int i = 0; i < sprites.length; ++i)
		{
			if(!sprites[i].finished)
			{
				if(sprites[i].trackIndex == j || sprites[i].trackIndex == k || sprites[i].trackIndex == l || sprites[i].trackIndex == n)
				{
					// Each visible actor is drawn twice with the same transform: first its slot
					// mesh, then mesh 6.
					r3D.render(MeshUtil.getInstance().getActorMesh(sprites[i].slot), sprites[i].offsetTransform);
					r3D.render(MeshUtil.getInstance().getActorMesh(6), sprites[i].offsetTransform);
				}
			}
		}
	}

	// Move the actors back to their start positions for the current mode.
	public final void repositionSprites()
	{
		// Assumes sprites was built by initSprites for the same mode. A mode needing more actors
		// than the array holds would throw.
		if(GameState.session.mode == 3)
		{
			Vector3 v1 = new Vector3(60.0f, 0.0f, 0.0f);

			sprites[0].reset(v1);
		}
		else if(GameState.session.mode == 2)
		{
			Vector3 v1 = new Vector3(60.0f, 0.0f, 30.0f);
			Vector3 v2 = new Vector3(160.0f, 0.0f, -30.0f);

			sprites[0].reset(v1);
			sprites[1].reset(v2);
		}
		else
		{
			Vector3 v1 = new Vector3(60.0f, 0.0f, 30.0f);
			Vector3 v2 = new Vector3(160.0f, 0.0f, -30.0f);
			Vector3 v3 = new Vector3(260.0f, 0.0f, 0.0f);

			sprites[0].reset(v1);
			sprites[1].reset(v2);
			sprites[2].reset(v3);
		}
	}
}
