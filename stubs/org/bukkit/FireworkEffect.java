// Stand-in for the Bukkit API (not part of the plug-in): only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
	public enum Type {
		BALL_LARGE
	}

	private final String description;

	private FireworkEffect(String description) {
		this.description = description;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return description;
	}

	public static final class Builder {
		private boolean flicker, trail;
		private Type type;
		private final List<Color> colors = new ArrayList<Color>(), fades = new ArrayList<Color>();

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder withFade(Color color) {
			fades.add(color);
			return this;
		}

		public FireworkEffect build() {
			// With no type set this gives null here, whereas Bukkit's builder starts with BALL.
			return new FireworkEffect(type + " flicker " + flicker + " trail " + trail + " colors " + colors + " fades " + fades);
		}
	}
}
