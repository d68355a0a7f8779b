/*
 * Node of a doubly linked lock-free list whose next and prev links change only through atomic
 * field updaters. A node counts as removed once its next link holds a NetworkCallback, and an
 * InviteDialogBinding found in a next link is performed before reading goes on. findNextLive
 * repairs a node's prev link by walking forward from it and splicing out removed nodes. removeFrom
 * and RemoveOperation call into that repair after an unlink.
 */
package app.lockfree

import app.coroutines.DebugUtils
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.jvm.Volatile

open class LockFreeListNode {

  companion object {
    @JvmField val nextUpdater = AtomicReferenceFieldUpdater.newUpdater<LockFreeListNode,Any>(
      LockFreeListNode::class.java,
      Any::class.java,
      "_next"
    )!!

    @JvmField val prevUpdater = AtomicReferenceFieldUpdater.newUpdater<LockFreeListNode,Any>(
      LockFreeListNode::class.java,
      Any::class.java,
      "_prev"
    )!!

    @JvmField val removedRefUpdater = AtomicReferenceFieldUpdater.newUpdater<LockFreeListNode,Any>(
      LockFreeListNode::class.java,
      Any::class.java,
      "_removedRef"
    )!!

  }

  /**
   * Both links start at the node itself, so a new node forms a one-element ring.
   */
  @Volatile private var _next: Any = this
  @Volatile private var _prev: Any = this

  open fun isRemoved(): Boolean = getNext() is NetworkCallback

  @Volatile
  private var _removedRef: Any? = null

  /**
   * Starts at the current prev link and follows next links until it reaches a node whose next is
   * this one, then sets prev to that node with a CAS and returns it. Removed nodes along the way
   * are unlinked from their predecessor. The walk returns null if this node is removed, and
   * returns the node it stopped at if a next link is null. Any lost CAS restarts the walk.
   */
  fun findNextLive(): LockFreeListNode? {

    loop@ while (true) { // restart loop
      val link = prevUpdater[this] as LockFreeListNode
      var node = link // starting node for search

      while (true) {
        var last: LockFreeListNode? = null

        move@ while (true) { // move around

          val next = nextUpdater[node]

          if (next === this) { // found start node
            if (link === node) return node // it is already linked as prev->node
            if (!prevUpdater.compareAndSet(this, link, node)) {
              continue@loop // retry
            }

            return node
          }


          if (isRemoved()) {
            return null // cannot fix prev link when "this" already removed!
          }

          when {
            next == null -> {
              return node // that is it -- the tail --> cannot fixing prev
            }
            // A pending InviteDialogBinding is performed on the node, and the search restarts from
            // a freshly read prev link.
            next is InviteDialogBinding -> {
              next.perform(node)
              continue@loop
            }
            // The node is removed. If its predecessor is known, that predecessor's next is swung
            // to the node's ref and the scan resumes from the predecessor. If it is not known, the
            // walk steps back along the node's prev link.
            next is NetworkCallback -> {
              if (last != null) {
                val update = next.ref
                if (nextUpdater.compareAndSet(last, node, update)) {
                  node = last
                  break@move
                }
                continue@loop // retry
              } else {
                node = prevUpdater[node] as LockFreeListNode
                continue@move
              }
            }
            else -> {
              last = node
              node = next as LockFreeListNode
            }
          }
        }
      }
    }
  }




  /**
   * Repeatedly tries to set actualPrev's prev link to this node, but only while this node's next
   * still points at actualPrev. If this node turns out to be removed after that write,
   * actualPrev's prev link is repaired through findNextLive.
   */
  fun removeFrom(actualPrev: LockFreeListNode) {
    while (true) { // lock-free loop on actualPrev var
      val prevNode = prevUpdater[actualPrev] as LockFreeListNode
      if (getNext() !== actualPrev) return // already removed
      if (prevUpdater.compareAndSet(actualPrev, prevNode, this)) {
        if (isRemoved()) {
          actualPrev.findNextLive()
        }
        return // success
      }
    }
  }


  /**
   * Keeps performing any InviteDialogBinding found in the next link and rereads it, so callers
   * never receive one.
   */
  fun getNext(): Any? {
    while (true) {
      val result = nextUpdater[this]
      if (result !is InviteDialogBinding) return result // normal node, just return it
      result.perform(this)
    }
  }


  /**
   * Returns the following node and unwraps a NetworkCallback to its ref.
   */
  fun getNextNode(): LockFreeListNode {
    val next = getNext()
    return if (next is NetworkCallback) next.ref ?: next as LockFreeListNode else next as LockFreeListNode
  }

  /**
   * findNextLive returns null only when this node is already removed. In that case the method
   * instead steps back along prev links, skipping removed nodes, until it reaches one that is not
   * removed.
   */
  fun findPrevLive(): LockFreeListNode {
    val node: LockFreeListNode? = findNextLive()
    if (node == null) {
      var prev: LockFreeListNode = prevUpdater[this] as LockFreeListNode
      while (prev.isRemoved()) {
        prev = prevUpdater[prev] as LockFreeListNode
      }
      return prev
    }
    return node
  }
  override fun toString(): String = "${this::class.java.simpleName}@${DebugUtils.hexAddress(this)}"


  /**
   * Descriptor that, when completed on a node, replaces itself in that node's next link:
   * with [affected] on success, otherwise with [next].
   */
  @PublishedApi
  internal abstract class RemoveOperation(
    @JvmField
    val affected: LockFreeListNode
  ) : AtomicDesc() {
    @JvmField
    var next: LockFreeListNode? = null

    /**
     * Replaces this descriptor in affectedNode's next link, and writes nothing when the chosen
     * replacement is null. Only a successful CAS with a null failure goes on to call
     * affected.removeFrom, and next must be set by then.
     */
    final override fun complete(affectedNode: Any?, failure: Any?) {
      affectedNode as LockFreeListNode
      val success = failure == null
      val updateNode  = if (success) affected else next
      if (updateNode != null) {
        val affectN = affected

        if (nextUpdater.compareAndSet(affectedNode, this, updateNode) && success) {
          affectN.removeFrom(next!!)
        }
      }
    }
  }
}
