/*
 * Base for a motion behavior that drives a target object's ViewState through an Animation owned by
 * a BehaviorController. addProperties picks a primary PropertyModifier and calls resolveState,
 * which reuses the ViewState and Animation of any controller behavior on the same target object,
 * or builds new ones. attach pushes state into the animation, registers with the controller,
 * detaches behaviors driving the same target and animation, and schedules a frame callback; detach
 * undoes the registration. begin and releaseNode link and unlink a TargetNode in the controller's
 * NodeChain. controller must be set before addProperties, and state and animation must exist
 * before attach.
 */
package motion;

import android.view.View;

import appevents.LogUtil2;
import links.Link;
import links.Slot;
import links.TargetNode;
import math.Vector2;
import app.nodes.Animation;
import app.nodes.NodeChain;

import java.util.HashMap;

/**
 * 行为，通过对animation的计算，让 view state 改变。
 */
public abstract class Behavior {
	/**
	 * Starts at 1 and drops to the smallest threshold among added properties; syncState divides by
	 * it, so a threshold of 0.5 doubles the value written to the animation.
	 */
	public float valueThreshold = 1f;
	/**
	 * True while node is linked through begin; cleared by releaseNode.
	 */
	public boolean started = false;
	/**
	 * True between attach and detach; keeps both from repeating.
	 */
	public boolean attached = false;
	/**
	 * Target object: a View, a ViewState or anything else, compared by identity so behaviors on
	 * one object share state.
	 */
	public Object tag;
	/**
	 * Primary property, the first one added; its presence also picks the animation type in
	 * resolveState.
	 */
	public PropertyModifier property = null;
	public ViewState state;
	public Animation animation;
	public Slot target;
	/**
	 * Added properties keyed by name; a later property with the same name replaces the earlier
	 * one.
	 */
	public HashMap<String, PropertyModifier> modifiers;
	public BehaviorController controller = null;

	public TargetNode node = null;

	public abstract int getType();

	public final void resolveState() {
		// Runs only with a controller and while no animation is assigned, so later calls keep the
		// first animation.
		if(this.controller == null) return;
		if(this.animation != null) return;

		Object tag = this.tag;
		ViewState state = null;
		// Takes the state of any behavior whose state came from this same tag object; state is
		// reset each round, so it stays null when no match breaks the loop.
		for(Behavior it: this.controller.all) {
			state = it.state;
			if (state != null && state.source != null) {
				if (tag == state.source) break;
			}
			state = null;
		}


		if(state==null) {
			int width;
			int height;
			Vector2 position;
			Vector2 scale;
			// A View seeds the new state with its measured size, x/y and scale; a ViewState tag is
			// used as is; any other tag gets an empty state of zero size.
			if(tag instanceof View) {
				View v = (View) tag;
				state = new ViewState<>(tag);
				width = v.getMeasuredWidth();
				height = v.getMeasuredHeight();
				state.width = width;
				state.height = height;
				float ca = v.getX();
				float cy = v.getY();
				position = state.position;
				position.x = ca;
				position.y = cy;
				float taf = v.getScaleX();
				float tag2 = v.getScaleY();
				scale = state.scale;
				scale.x = taf;
				scale.y = tag2;
			} else if (tag instanceof ViewState) {
				state = (ViewState) tag;
			} else {
				state = new ViewState<>(null);
				width = 0;
				height = 0;
				state.width = width;
				state.height = height;
			}
		}
		this.state = state;

		int index;
		// Animation type is 0 when a primary property exists, else 1.
		if(this.property != null) {
			index = 0;
		} else {
			index = 1;
		}
		Animation animation = null;
		// Reuses an animation of that type already driven by a behavior holding the same state
		// object.
		for(Behavior it: this.controller.all) {
			Animation attached = it.animation;
			if(attached == null) continue;
			if (attached.type == index) {
				ViewState aState = it.state;
				if (aState != null && aState == this.state) {
					animation = attached;
					break;
				}
			}
		}
		if(animation==null) {
			float startX, startY;
			float start;
			// The chain's origin vector receives the position divided by d_2.g0 and is passed as
			// the start, with the size divided by the same value.
			final Vector2 p = controller.nodeChain.origin;
			start = state.position.x;
			startY = state.position.y;
			start /= androidx.core.content.d_2.g0;
			startY /= androidx.core.content.d_2.g0;
			p.x = start;
			p.y = startY;
			startX = state.width;
			startY = state.height;
			startX /= androidx.core.content.d_2.g0;
			startY /= androidx.core.content.d_2.g0;
			String name = "custom";
			// The name follows the type: 1 gives position, while 0 keeps custom.
			switch (index) {
				case 1:
					name = "position";
					break;
				case 2:
					name = "scale";
					break;
				case 3:
					name = "rotation";
					break;
				case 4:
					name = "alpha";
					break;
			}
			animation = controller.createAnimation(p, 1, index, startX, startY, name);
			// A fresh animation starts with current reset and dirty set.
			animation.current.reset();
			animation.dirty = true;
		}
		this.animation = animation;
		this.publishAnimation();
	}

	/**
	 * Without a result, creates an animation with this animation's start, mode, type and size
	 * under the given name; with one, only resizes it. Either way current is copied and dirty
	 * cleared, so this.animation must be non-null.
	 */
	public Animation initAnimation(String name, Animation result) {
		if (result == null) {
			final Animation animation = this.animation;
			result = this.controller.createAnimation(animation.start, animation.mode, animation.type, animation.width, animation.height,
					name);
		} else {
			result.setSize(this.animation.width, this.animation.height);
		}
		result.setCurrent(this.animation.current);
		result.dirty = false;
		return result;
	}

	public boolean begin(Slot target) {
		// Links at most once: started flips only when linkNode returns a node, which needs both a
		// slot and an animation; later calls return false until releaseNode.
		if (!started) {
			this.node = linkNode(target, this.animation);
			if (this.node != null) {
				started = true;
				return true;
			}
		}

		return false;
	}

	public TargetNode linkNode(Slot slot, Animation animation) {
		if (slot == null || animation == null) {
			return null;
		}
		// The slot's offset takes the animation's target before the node is linked.
		slot.offset.set(animation.target);
		final BehaviorController c = this.controller;
		NodeChain nodeChain = c.nodeChain;
		TargetNode node = new TargetNode(nodeChain.origin, slot);
		node.next = null;
		// Appends the node at the chain's cursor, the tail of a doubly linked list, and counts it
		// in length.
		node.previous = nodeChain.cursor;
		if (nodeChain.cursor != null) {
			TargetNode cursor = nodeChain.cursor;
			cursor.next = node;
		}
		nodeChain.cursor = node;
		nodeChain.length = nodeChain.length + 1;
		// The node is also pushed onto the head of the links list at both of its ends, each link
		// naming the opposite end, so removeAnimation can reach every node touching an animation.
		Link fromLink = node.fromLink;
		fromLink.animation = node.to;
		fromLink.node = node;
		fromLink.prev = null;
		fromLink.next = node.from.links;
		if (node.from.links != null) {
			node.from.links.prev = fromLink;
		}
		node.from.links = fromLink;
		Link toLink = node.toLink;
		toLink.animation = node.from;
		toLink.node = node;
		toLink.prev = null;
		toLink.next = node.to.links;
		if (node.to.links != null) {
			node.to.links.prev = toLink;
		}
		node.to.links = toLink;
		return node;
	}

	public void syncState() {
		Vector2 v = this.state.offset;
		Vector2 start = this.state.position;
		float div = androidx.core.content.d_2.g0;
		Vector2 anchor = this.animation.anchor;
		// Offset per axis is (position / d_2.g0 + anchor) / valueThreshold; for example,
		// position/g0 of 2 plus anchor 1 with threshold 0.5 gives 6.
		float x = (start.x / div) + anchor.x;
		float y = (start.y / div) + anchor.y;
		float threshold = this.valueThreshold;
		x /= threshold;
		y /= threshold;
		v.x = x;
		v.y = y;
		applyValues(this.animation, v);
	}

	public void publishAnimation() {
		if (this.target != null) {
			this.target.pending = this.animation;
		}
	}

	public boolean releaseNode() {
		// Only after begin: unlinks the node from the controller's chain so begin can link again.
		if (this.started) {
			TargetNode node = this.node;
			this.controller.nodeChain.unlink(node);
			this.node = null;
			this.started = false;
			return true;
		}
		return false;
	}

	public void prepare() {
	}

	public void setAnimation(Animation animation) {
		// Does nothing without a target slot; otherwise installs the animation and marks it dirty.
		if (this.target != null) {
			this.target.animation = animation;
			animation.dirty = true;
		}
	}

	public boolean removeAnimation(Animation animation) {
		final BehaviorController c = this.controller;
		if (animation == null) {
			return false;
		}
		NodeChain nodeChain = c.nodeChain;
		// With capacity zero or less, returns true without touching the animation or its nodes.
		if (nodeChain.capacity <= 0) {
			return true;
		}
		Link next;
		// Unlinks every node reached through the animation's links, moving the head along, then
		// clears the list.
		for (Link link = animation.links; link != null; link = next) {
			next = link.next;
			if (link.node != null) {
				nodeChain.unlink(link.node);
			}
			animation.links = next;
		}
		animation.links = null;
		// Splices the animation out of its prev/next list, moves the sentinel on if it was the
		// head, and decrements capacity.
		Animation tempAnimation = animation.prev;
		if (tempAnimation != null) {
			tempAnimation.next = animation.next;
		}
		tempAnimation = animation.next;
		if (tempAnimation != null) {
			tempAnimation.prev = animation.prev;
		}
		if (animation == nodeChain.sentinel) {
			nodeChain.sentinel = animation.next;
		}
		nodeChain.capacity = nodeChain.capacity - 1;
		return true;
	}

	public void stop() {
		// Stopping only detaches; a node linked by begin stays linked.
		this.detach();
	}

	public void attach() {
		// Runs once until detach.
		if (!this.attached) {
			prepare();
			HashMap<String, PropertyModifier> modifiers = this.modifiers;
			// Without modifiers the state's velocity is copied into position; with them each
			// non-null modifier updates the state.
			if (modifiers == null) {
				Velocity v = this.state.velocity;
				float x = v.x;
				float y = v.y;
				Vector2 position = this.state.position;
				position.x = x;
				position.y = y;
			} else {
				for (PropertyModifier property : modifiers.values()) {
					if(property==null) continue;
					property.update(this.state);
				}
			}
			// syncState writes animation.start from the state and updateOffsets reads it back into
			// velocity, so the order matters; with valueThreshold 1, velocity ends equal to
			// position.
			syncState();
			updateOffsets();
			this.controller.register(this);
			final BehaviorController c = this.controller;
			// If already listed while the controller is scheduled, only the flag is set, with no
			// conflict scan, re-add or listener call.
			if(c.behaviors.indexOf(this) >=0 && c.scheduled) {
				this.attached = true;
				return;
			}
			Object tag = this.tag;
			// detach other behaviors that drive the same target and animation
			for(int j = 0; j < c.behaviors.size; j++) {
				// Another behavior on the same tag object and the same animation instance is
				// detached; j steps back after a successful detach, which removes that behavior
				// from c.behaviors.
				Behavior it = (Behavior) c.behaviors.array[j];
				if(it == null) continue;
				Object target = it.tag;
				if (target == null || tag == null ||target != tag) continue;
				Animation current = it.animation;
				if (current == null || animation == null || current != animation) continue;
				if(it.detach()) {
					j--;
				}
			}

			c.behaviors.add(this);
			// Posts one choreographer frame callback, and only if the driver has a view and none
			// is pending; c.scheduled is set either way.
			if(!c.scheduled) {
				final FrameDriver d = c.frameDriver;
				if(!d.scheduled && d.view != null) {
					d.choreographer.postFrameCallback(d.frameCallback);
					d.scheduled = true;
				}
				c.scheduled = true;
			}
			final HashMap<Behavior, BehaviorListener> listeners = c.listeners;
			if(listeners != null) {
				final BehaviorListener l = listeners.get(this);
				if(l != null) {
					l.onAttached(this);
				}
			}

			this.attached = true;
		}
	}

	public <T extends Behavior> T addProperties(PropertyModifier... properties) {
		// The first property becomes primary and triggers resolveState, so controller must already
		// be set; an empty call returns this unchanged, and the cast to T is unchecked.
		for (PropertyModifier property : properties) {
			if (this.modifiers == null) {
				this.modifiers = new HashMap<>(1);
			}
			if (this.property == null) {
				this.property = property;

				resolveState();

			}
			this.modifiers.put(property.name, property);
			// Keeps the minimum: from 1, thresholds 0.1 then 0.5 leave 0.1.
			float pv = this.valueThreshold;
			float vt = property.threshold;
			if (pv < vt) {
				vt = pv;
			}
			this.valueThreshold = vt;
		}
		return (T) this;
	}

	public Object getValue() {
		// Reads through the primary property when set; otherwise the boxed velocity.x, or null
		// without state or velocity.
		if(this.property != null) {
			return this.property.getValue(this.state);
		}
		return (this.state != null && this.state.velocity != null) ? this.state.velocity.x : null;
	}

	public boolean isWithinThreshold(Vector2 v) {
		// True only when d_2.N accepts the absolute value of both components.
		return androidx.core.content.d_2.N(LogUtil2.abs(v.x)) && androidx.core.content.d_2.N(LogUtil2.abs(v.y));
	}

	public boolean detach() {
		// Only when attached: resets the pivot unless getType() is 0, removes this from the
		// controller's list, calls onDetached and returns true; otherwise returns false.
		if (this.attached) {
			if(this.getType() != 0) {
				this.state.pivot.reset();
			}
			final BehaviorController c = this.controller;
			c.behaviors.remove(this);
			final HashMap<Behavior, BehaviorListener> listeners = c.listeners;
			if(listeners != null) {
				final BehaviorListener l = listeners.get(this);
				if(l != null) {
					l.onDetached(this);
				}
			}
			this.attached = false;

			return true;
		}

		return false;
	}

	public boolean isAtRest() {
		// At rest when current passes isWithinThreshold and, with a linked node, d_2.N accepts the
		// summed absolute x and y distance between node position and animation start.
		return isWithinThreshold(this.animation.current)
				&& (this.node == null || androidx.core.content.d_2.N(LogUtil2.abs(this.node.position.x - this.animation.start.x) + LogUtil2.abs(this.node.position.y - this.animation.start.y)));
	}

	public void applyValues(Animation animation, Vector2 velocity) {
		// start becomes the vector and target the vector plus delta; for example, (1, 2) with
		// delta (0.5, 0) gives target (1.5, 2).
		animation.start.set(velocity);
		animation.target.set(velocity);
		animation.target.add(animation.delta);
	}

	public void updateOffsets() {
		// Velocity per axis is (start - anchor) * d_2.g0, the inverse of syncState's mapping when
		// valueThreshold is 1.
		Vector2 start = this.animation.start;
		float startX = start.x;
		float startY = start.y;
		Vector2 anchor = this.animation.anchor;
		float anchorX = anchor.x;
		float threshold = androidx.core.content.d_2.g0;
		float anchorY = startY - anchor.y;
		anchorY *= threshold;
		float x = startX - anchorX;
		x *= threshold;
		this.state.velocity.x = x;
		this.state.velocity.y = anchorY;
	}

	@Override
	public String toString() {
		return android.support.v4.media.StringBuilderOutlines.newBuilder("Behavior{type=").append(getType()).append(", mValueThreshold=").append(valueThreshold)
				.append(", mTarget=").append(tag).append(", mPropertyBody=").append(animation).append("}@").append(hashCode())
				.toString();
	}
}
