/*
 * Block entity that holds one fluid tank and one item slot for a pipe, and moves fluid and items
 * through a network of adjacent pipes on each server tick. Whether a face is connected comes from
 * a six-bit disconnect mask, the covers on each face and the neighbouring block, and that same
 * check controls capability access, item insertion and routing. serverTick first pulls from
 * neighbours through pump covers and open cauldron faces, then delivers the tank's per-tick share
 * to handlers found by a breadth-first scan of connected pipes, then passes leftovers to adjacent
 * pipes; items follow the same sink-then-neighbour order. The mask, tank, slot and covers are
 * saved to NBT, and the same data goes to clients in the update tag.
 */
package ic2.core.block.transport;

import ic2.api.transport.IFluidPipe;
import ic2.api.transport.IItemTransportTile;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.util.CauldronUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Block entity for transport pipes. Contains both fluid and item inventory.
 */
public class TransportPipeBlockEntity extends BlockEntity implements IFluidPipe, IItemTransportTile {

    // Pipe configuration  
    private final PipeType pipeType;
    private final PipeSize pipeSize;
    private final int fluidCapacity;
    /**
     * Fixed at construction from the size; it serves as the slot limit of itemHandler and as the
     * largest amount a pump cover extracts from one neighbour slot per attempt.
     */
    private final int maxStackSize;

    // Connection tracking: bit mask [6 bits]. 1 = disconnected, 0 = connected (default).
    private byte disconnectedMask = 0;
    
    // Covers installed on pipe faces: index corresponds to Direction ordinal
    private final ItemStack[] covers = new ItemStack[6];

    // Inventory
    private final FluidTank fluidTank;
    private final ItemStackHandler itemHandler;

    /**
     * Builds the tank and slot from type and size; both anonymous subclasses call setChanged on
     * every content change, so the chunk gets saved after fluid or items move.
     */
    public TransportPipeBlockEntity(PipeType type, PipeSize size, BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.TRANSPORT_PIPE, pos, state);
        this.pipeType = type;
        this.pipeSize = size;
        
        // Calculate capacity
        this.fluidCapacity = Math.max(1000, (int)(type.transferRate * size.multiplier));
        this.maxStackSize = size.maxStackSize;
        // Covers start as ItemStack.EMPTY rather than null, so hasCover, saving and dropping can
        // call isEmpty on every slot without null checks.
        Arrays.fill(this.covers, ItemStack.EMPTY);

        // Setup Fluid Tank
        this.fluidTank = new FluidTank(this.fluidCapacity) {
            @Override
            protected void onContentsChanged() {
                setChanged();
            }
        };

        // Setup Item Handler (single slot, limited to the pipe's stack size)
        this.itemHandler = new ItemStackHandler(1) {
            @Override
            public int getSlotLimit(int slot) {
                // ItemStackHandler also applies the item's own stack limit, so a slot limit of 64
                // still holds only 16 of an item that stacks to 16.
                return maxStackSize;
            }

            @Override
            protected void onContentsChanged(int slot) {
                setChanged();
            }
        };
    }
    
    // Constructor for when we don't know type/size in registry creation (helper)
    public TransportPipeBlockEntity(BlockPos pos, BlockState state) {
         // Reads type and size from the block; any other block falls back to BRONZE and SMALL, so
         // a mismatched state still yields a working entity.
         this(state.getBlock() instanceof TransportPipeBlock p ? p.type : PipeType.BRONZE, 
              state.getBlock() instanceof TransportPipeBlock p ? p.size : PipeSize.SMALL, pos, state);
    }

    public PipeType getPipeType() { return pipeType; }
    public PipeSize getPipeSize() { return pipeSize; }

    @Override
    public BlockEntity getBlockEntity() {
        return this;
    }

    // --- Connection Logic ---

    @Override
    public boolean isConnected(Direction side) {
        // A null side counts as not connected here, whereas getFluidHandler and getItemHandler
        // treat null as unsided access.
        if (side == null) return false;
        
        return isFaceConnected(side);
    }

    public boolean isFaceConnected(Direction side) {
        // Bit n of disconnectedMask belongs to the Direction with ordinal n, and a set bit forces
        // the face closed; NORTH has ordinal 2, so a mask value of 4 closes only north. This
        // manual override is checked before anything about the neighbour.
        if ((disconnectedMask & (1 << side.ordinal())) != 0) return false;
        
        // Without a level nothing can be looked up, so an entity not yet placed reports every face
        // closed.
        if (level == null) return false;
        
        // Check neighbor
        BlockPos neighborPos = worldPosition.relative(side);
        BlockState neighborState = level.getBlockState(neighborPos);
        // Cauldrons count as connected before any capability lookup; the automatic cauldron
        // draining in serverTick depends on this, because it only visits connected faces.
        if (CauldronUtil.isCauldron(neighborState)) return true;

        BlockEntity neighborBe = level.getBlockEntity(neighborPos);
        
        // Always connect to other valid tubes if their corresponding face is also connected
        if (neighborBe instanceof TransportPipeBlockEntity otherPipe) {
            // Only the neighbour pipe's mask bit for the facing side is read, not its full
            // isFaceConnected, so two pipes never recurse into each other; a pipe closed on either
            // side breaks the link as seen from both ends.
            return (otherPipe.disconnectedMask & (1 << side.getOpposite().ordinal())) == 0;
        }

        // Always connect if there is a cover installed on this face
        if (hasCover(side)) {
            // A cover keeps the face open even with no handler beside it; because this check comes
            // after the pipe check, a neighbour pipe closed toward this one still makes the face
            // unconnected.
            return true;
        }

        // Fallback to capabilities for fluid and item handlers
        IFluidHandler fh = level.getCapability(Capabilities.FluidHandler.BLOCK, neighborPos, side.getOpposite());
        // Queried on the neighbour's face that touches this pipe; a fluid handler or an item
        // handler alone is enough to connect.
        if (fh != null) return true;
        
        IItemHandler ih = level.getCapability(Capabilities.ItemHandler.BLOCK, neighborPos, side.getOpposite());
        if (ih != null) return true;
        
        return false;
    }

    /**
     * Toggles the manual override for one face and, on the server, rewrites the matching boolean
     * property of this block and of a neighbouring pipe, since the neighbour's answer depends on
     * this mask. Flipping the same side twice restores the original mask.
     */
    @Override
    public void flipConnection(Direction side) {
        // XOR toggles only that bit: a mask of 0 with side EAST (ordinal 5) becomes 32, and
        // flipping EAST again returns it to 0.
        disconnectedMask ^= (byte)(1 << side.ordinal());
        setChanged();
        
        if (level != null && !level.isClientSide) {
            // Update this block's state for this side
            BlockState currentState = getBlockState();
            // The property stores the computed result rather than the mask bit, so a reopened face
            // with nothing to link to still shows as unconnected.
            boolean connected = isFaceConnected(side);
            BlockState newState = currentState.setValue(PipeBlock.PROPERTY_BY_DIRECTION.get(side), connected);
            
            level.setBlock(worldPosition, newState, Block.UPDATE_ALL);
            // After setBlock stores the new state, sendBlockUpdated notifies clients watching this
            // position of the change.
            level.sendBlockUpdated(worldPosition, currentState, newState, Block.UPDATE_ALL);

            // Update neighbor if it's a pipe
            BlockPos neighborPos = worldPosition.relative(side);
            BlockEntity neighborBe = level.getBlockEntity(neighborPos);
            if (neighborBe instanceof TransportPipeBlockEntity otherPipe) {
                BlockState otherState = otherPipe.getBlockState();
                // Recomputed from the neighbour's side using the opposite face, where this pipe's
                // new mask is now visible.
                BlockState otherNewState = otherState.setValue(PipeBlock.PROPERTY_BY_DIRECTION.get(side.getOpposite()), otherPipe.isFaceConnected(side.getOpposite()));
                level.setBlock(neighborPos, otherNewState, Block.UPDATE_ALL);
                level.sendBlockUpdated(neighborPos, otherState, otherNewState, Block.UPDATE_ALL);
            }
        }
    }

    public boolean hasCover(Direction side) {
        // Covers are indexed by Direction ordinal, the same order as the mask bits and the saved
        // covers list.
        return !covers[side.ordinal()].isEmpty();
    }

    public ItemStack getCover(Direction side) {
        return covers[side.ordinal()];
    }

    /**
     * Places a cover only on an empty face; it returns false for an empty stack or an occupied
     * face. The given stack object itself is stored, not a copy.
     */
    public boolean installCover(Direction side, ItemStack cover) {
        if (cover.isEmpty()) return false;
        int idx = side.ordinal();
        if (!covers[idx].isEmpty()) return false;
        covers[idx] = cover;
        
        // Always connect if cover is installed
        disconnectedMask &= (byte)~(1 << idx);
        
        setChanged();
        if (level != null) {
            BlockState currentState = getBlockState();
            // With the bit cleared and a cover present, isFaceConnected is always true for this
            // face, so the property is set to true directly instead of being recomputed.
            BlockState newState = currentState.setValue(PipeBlock.PROPERTY_BY_DIRECTION.get(side), true);
            level.setBlock(worldPosition, newState, Block.UPDATE_ALL);
            level.sendBlockUpdated(worldPosition, currentState, newState, Block.UPDATE_ALL);
        }
        return true;
    }

    /**
     * Returns the removed stack, or ItemStack.EMPTY when the face had none; the face property is
     * then recomputed because without the cover the face may no longer link to anything.
     */
    public ItemStack removeCover(Direction side) {
        int idx = side.ordinal();
        ItemStack existing = covers[idx];
        if (!existing.isEmpty()) {
            covers[idx] = ItemStack.EMPTY;
            setChanged();
            if (level != null) {
                BlockState currentState = getBlockState();
                BlockState newState = currentState.setValue(PipeBlock.PROPERTY_BY_DIRECTION.get(side), isFaceConnected(side));
                level.setBlock(worldPosition, newState, Block.UPDATE_ALL);
                level.sendBlockUpdated(worldPosition, currentState, newState, Block.UPDATE_ALL);
            }
            return existing;
        }
        return ItemStack.EMPTY;
    }

    /**
     * Runs only on the server: pops the slot contents and every cover as item entities at the
     * pipe's position and empties them. The fluid tank is left unchanged.
     */
    public void dropInventoryAndCovers() {
        if (level == null || level.isClientSide) return;

        // Drop items
        ItemStack items = itemHandler.getStackInSlot(0);
        if (!items.isEmpty()) {
            Block.popResource(level, worldPosition, items.copy());
            itemHandler.setStackInSlot(0, ItemStack.EMPTY);
        }

        // Drop covers
        for (int i = 0; i < 6; i++) {
            if (!covers[i].isEmpty()) {
                Block.popResource(level, worldPosition, covers[i].copy());
                covers[i] = ItemStack.EMPTY;
            }
        }
        
        setChanged();
    }

    // --- Capability interface ---

    @Nullable
    public IFluidHandler getFluidHandler(@Nullable Direction side) {
        // A null side is an unsided query and always gets the tank; a sided query on a closed face
        // gets null, so the tank cannot be reached through that face.
        if (side != null && !isFaceConnected(side)) return null;
        return fluidTank;
    }

    @Nullable
    public IItemHandler getItemHandler(@Nullable Direction side) {
        if (side != null && !isFaceConnected(side)) return null;
        return itemHandler;
    }

    // --- IFluidPipe Implementation ---

    @Override
    public int getTransferRate() {
        // Returns the raw transferRate; serverTick limits per-tick movement with
        // getTransferRatePerTick instead.
        return pipeType.transferRate;
    }

    @Override
    public int getCurrentInnerCapacity() {
        return fluidTank.getFluidAmount();
    }

    @Override
    public int getMaxInnerCapacity() {
        return fluidCapacity;
    }

    @Override
    public IFluidHandler getFluidTank() {
        return fluidTank;
    }

    // --- IItemTransportTile Implementation ---

    @Override
    public int getMaxStackSizeAllowed() {
        return maxStackSize;
    }

    @Override
    public ItemStack getContents() {
        return itemHandler.getStackInSlot(0);
    }

    @Override
    public void setContents(ItemStack stack) {
        itemHandler.setStackInSlot(0, stack);
    }

    /**
     * Returns how many items the slot accepted, or would accept when simulate is true: inserting
     * 40 into a slot holding 50 of the same item with a limit of 64 gives 14. A null source face
     * skips the connection check.
     */
    @Override
    public int putItems(ItemStack stack, Direction from, boolean simulate) {
        if (stack.isEmpty()) return 0;
        if (from != null && !isFaceConnected(from)) return 0; // Only insert from connected faces
        
        ItemStack remaining = itemHandler.insertItem(0, stack, simulate);
        return stack.getCount() - remaining.getCount();
    }

    // --- Extraction Helpers ---
    
    private Direction lastReceivedItemFace = null;

    /**
     * One fluid handler found by the network scan: its position, its face that touches the pipe,
     * and the number of pipes polled when it was found, so lower values were reached earlier.
     */
    public static class FluidSinkTarget {
        public final BlockPos pos;
        public final Direction face;
        public final int distance;

        public FluidSinkTarget(BlockPos pos, Direction face, int distance) {
            this.pos = pos;
            this.face = face;
            this.distance = distance;
        }
    }

    /**
     * Item counterpart of FluidSinkTarget, filled by findConnectedItemSinks with the same meaning
     * for each field.
     */
    public static class ItemSinkTarget {
        public final BlockPos pos;
        public final Direction face;
        public final int distance;

        public ItemSinkTarget(BlockPos pos, Direction face, int distance) {
            this.pos = pos;
            this.face = face;
            this.distance = distance;
        }
    }

    /**
     * Breadth-first scan over pipes reachable from startPos. It steps only through faces that are
     * connected and uncovered on the current pipe and connected on the next pipe. Any non-pipe
     * neighbour that exposes a fluid handler on its touching face becomes a sink, in the order
     * found. Non-pipe positions are never marked visited, so a block touching several scanned
     * faces is listed once per face.
     */
    private List<FluidSinkTarget> findConnectedFluidSinks(Level level, BlockPos startPos) {
        List<FluidSinkTarget> sinks = new ArrayList<>();
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        
        queue.add(startPos);
        visited.add(startPos);
        
        // The scan stops after 128 pipes have been polled even if the queue still has entries,
        // which bounds the work per call; sinks beyond that point are not found.
        int maxPipes = 128; // Upper bound on pipes scanned per search
        int count = 0;
        
        while (!queue.isEmpty() && count < maxPipes) {
            BlockPos curPos = queue.poll();
            // count is the current pipe's place in poll order, and the start pipe is 1. With the
            // start pipe linked east to a second pipe that has a tank on its north face, the tank
            // is recorded with distance 2.
            count++;
            
            BlockEntity curBe = level.getBlockEntity(curPos);
            if (curBe instanceof TransportPipeBlockEntity curPipe) {
                for (Direction dir : Direction.values()) {
                    // Covered faces are skipped, so a face with a pump cover is never used as an
                    // output or a path.
                    if (curPipe.isFaceConnected(dir) && !curPipe.hasCover(dir)) {
                        BlockPos neighborPos = curPos.relative(dir);
                        Direction neighborFace = dir.getOpposite();
                        
                        if (!visited.contains(neighborPos)) {
                            BlockEntity neighborBe = level.getBlockEntity(neighborPos);
                            if (neighborBe instanceof TransportPipeBlockEntity nextPipe) {
                                if (nextPipe.isFaceConnected(neighborFace)) {
                                    // Marked visited when queued rather than when polled, so a
                                    // pipe reachable from two directions is queued only once.
                                    visited.add(neighborPos);
                                    queue.add(neighborPos);
                                }
                            } else {
                                // Check block entity for fluid handler on this side
                                IFluidHandler fh = level.getCapability(
                                        Capabilities.FluidHandler.BLOCK,
                                        neighborPos, neighborFace);
                                if (fh != null) {
                                    sinks.add(new FluidSinkTarget(neighborPos, neighborFace, count));
                                }
                            }
                        }
                    }
                }
            }
        }
        return sinks;
    }

    /**
     * Same scan as findConnectedFluidSinks but looking for item handlers, with the same 128-pipe
     * limit and the same repeated entries for blocks touching several faces.
     */
    private List<ItemSinkTarget> findConnectedItemSinks(Level level, BlockPos startPos) {
        List<ItemSinkTarget> sinks = new ArrayList<>();
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        
        queue.add(startPos);
        visited.add(startPos);
        
        int maxPipes = 128;
        int count = 0;
        
        while (!queue.isEmpty() && count < maxPipes) {
            BlockPos curPos = queue.poll();
            count++;
            
            BlockEntity curBe = level.getBlockEntity(curPos);
            if (curBe instanceof TransportPipeBlockEntity curPipe) {
                for (Direction dir : Direction.values()) {
                    if (curPipe.isFaceConnected(dir) && !curPipe.hasCover(dir)) {
                        BlockPos neighborPos = curPos.relative(dir);
                        Direction neighborFace = dir.getOpposite();
                        
                        if (!visited.contains(neighborPos)) {
                            BlockEntity neighborBe = level.getBlockEntity(neighborPos);
                            if (neighborBe instanceof TransportPipeBlockEntity nextPipe) {
                                if (nextPipe.isFaceConnected(neighborFace)) {
                                    visited.add(neighborPos);
                                    queue.add(neighborPos);
                                }
                            } else {
                                // Check block entity for item handler on this side
                                IItemHandler ih = level.getCapability(
                                        Capabilities.ItemHandler.BLOCK,
                                        neighborPos, neighborFace);
                                if (ih != null) {
                                    sinks.add(new ItemSinkTarget(neighborPos, neighborFace, count));
                                }
                            }
                        }
                    }
                }
            }
        }
        return sinks;
    }

    /**
     * Runs the steps of each tick in order: pump-cover extraction, automatic cauldron draining,
     * fluid delivery, then item delivery. Fluid and items reach sinks through handler calls made
     * here, so within one tick they move from this pipe straight into a handler anywhere in the
     * scanned network.
     */
    public void serverTick(Level level, BlockPos pos, BlockState state) {
        if (level == null || level.isClientSide) return;

        // 1. Process Pump Covers (Extraction from external active nodes)
        for (Direction dir : Direction.values()) {
            ItemStack cover = covers[dir.ordinal()];
            // Only covers whose item is an ItemPumpCover act here; a face covered by any other
            // item does nothing in this step, and since covered faces are skipped in routing it
            // carries no traffic.
            if (cover.getItem() instanceof ItemPumpCover pumpCover) {
                PumpCoverTier tier = pumpCover.tier;
                BlockPos neighborPos = pos.relative(dir);
                Direction neighborFace = dir.getOpposite();
                BlockState neighborState = level.getBlockState(neighborPos);

                // 1.0 Fluids from cauldrons
                if (CauldronUtil.isCauldron(neighborState)) {
                    // Cauldron draining requests all free space, not tier.ratePerTick. The
                    // simulated drain is tested against the tank first, and FluidTank refuses a
                    // different fluid, so a cauldron is left alone when the tank holds something
                    // else.
                    int space = fluidTank.getCapacity() - fluidTank.getFluidAmount();
                    if (space > 0) {
                        FluidStack drainedSim = CauldronUtil.drainCauldronNeo(level, neighborPos, neighborState, space, true);
                        if (!drainedSim.isEmpty() && fluidTank.fill(drainedSim, IFluidHandler.FluidAction.SIMULATE) > 0) {
                            FluidStack drainedExec = CauldronUtil.drainCauldronNeo(level, neighborPos, neighborState, space, false);
                            fluidTank.fill(drainedExec, IFluidHandler.FluidAction.EXECUTE);
                        }
                    }
                }

                // 1.1 Fluids from external handlers
                IFluidHandler neighborFluid = level.getCapability(
                        Capabilities.FluidHandler.BLOCK,
                        neighborPos, neighborFace);
                
                if (neighborFluid != null) {
                    int space = fluidTank.getCapacity() - fluidTank.getFluidAmount();
                    // Capped by both tier.ratePerTick and free space: with a rate of 100 and 40
                    // free, 40 is requested; with a full tank nothing is drained.
                    int toDrain = Math.min(tier.ratePerTick, space);
                    if (toDrain > 0) {
                        FluidStack drainedSim = neighborFluid.drain(toDrain, IFluidHandler.FluidAction.SIMULATE);
                        if (!drainedSim.isEmpty() && fluidTank.fill(drainedSim, IFluidHandler.FluidAction.SIMULATE) > 0) {
                            // The real fill takes the simulated stack, and the neighbour is then
                            // drained by the amount the tank accepted, which can be less than the
                            // simulated drain.
                            int accepted = fluidTank.fill(drainedSim, IFluidHandler.FluidAction.EXECUTE);
                            neighborFluid.drain(accepted, IFluidHandler.FluidAction.EXECUTE);
                        }
                    }
                }

                // 1.2 Items from external handlers
                if (itemHandler.getStackInSlot(0).isEmpty()) {
                    IItemHandler neighborItem = level.getCapability(
                            Capabilities.ItemHandler.BLOCK,
                            neighborPos, neighborFace);
                    
                    if (neighborItem != null) {
                        for (int s = 0; s < neighborItem.getSlots(); s++) {
                            ItemStack sim = neighborItem.extractItem(s, maxStackSize, true);
                            if (!sim.isEmpty()) {
                                ItemStack insertedSim = itemHandler.insertItem(0, sim, true);
                                int acceptedCount = sim.getCount() - insertedSim.getCount();
                                if (acceptedCount > 0) {
                                    ItemStack extracted = neighborItem.extractItem(s, acceptedCount, false);
                                    itemHandler.insertItem(0, extracted, false);
                                    // Recorded so that step 3b never shunts out through this face;
                                    // the loop then stops after the first successful slot.
                                    lastReceivedItemFace = dir;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // 1b. Pump from Adjacent Cauldrons (Automatic)
        for (Direction dir : Direction.values()) {
            // Unlike the pump-cover path, this one needs the face connected and uncovered, and
            // acts only on cauldrons that hasDrainableFluid accepts.
            if (!isFaceConnected(dir) || hasCover(dir)) continue;
            BlockPos neighborPos = pos.relative(dir);
            BlockState neighborState = level.getBlockState(neighborPos);
            
            if (CauldronUtil.isCauldron(neighborState) && 
                CauldronUtil.hasDrainableFluid(neighborState)) {
                
                int space = fluidTank.getCapacity() - fluidTank.getFluidAmount();
                if (space > 0) {
                    FluidStack drainedSim = CauldronUtil.drainCauldronNeo(level, neighborPos, neighborState, space, true);
                    if (!drainedSim.isEmpty() && fluidTank.fill(drainedSim, IFluidHandler.FluidAction.SIMULATE) > 0) {
                        FluidStack drainedExec = CauldronUtil.drainCauldronNeo(level, neighborPos, neighborState, space, false);
                        fluidTank.fill(drainedExec, IFluidHandler.FluidAction.EXECUTE);
                    }
                }
            }
        }

        // 2. Fluid Routing (Internal Pipe -> Connected Sinks)
        if (fluidTank.getFluidAmount() > 0) {
            // availableFluid is the most this pipe sends out this tick across sinks and neighbour
            // pipes combined: a tank of 3000 with a per-tick rate of 500 sends at most 500.
            int transferLimit = pipeType.getTransferRatePerTick(); // per-tick rate limit
            int availableFluid = Math.min(fluidTank.getFluidAmount(), transferLimit);
            
            List<FluidSinkTarget> sinks = findConnectedFluidSinks(level, pos);
            
            // Fill sinks in discovery order until the available amount is used up
            if (!sinks.isEmpty() && availableFluid > 0) {
                // Sinks are tried in scan order, so handlers found earlier fill first; a sink that
                // takes 300 of 500 leaves 200 for the next.
                for (FluidSinkTarget sinkTarget : sinks) {
                    if (availableFluid <= 0) break;
                    IFluidHandler sink = level.getCapability(
                            Capabilities.FluidHandler.BLOCK,
                            sinkTarget.pos, sinkTarget.face
                    );
                    // The capability is looked up again because the scan recorded only position
                    // and face.
                    if (sink == null) continue;

                    FluidStack drainedSim = fluidTank.drain(availableFluid, IFluidHandler.FluidAction.SIMULATE);
                    if (drainedSim.isEmpty()) break;

                    // The sink is filled for real with the simulated drain, and the tank is then
                    // drained by the amount the sink reported accepting.
                    int accepted = sink.fill(drainedSim, IFluidHandler.FluidAction.EXECUTE);
                    if (accepted > 0) {
                        fluidTank.drain(accepted, IFluidHandler.FluidAction.EXECUTE);
                        availableFluid -= accepted;
                    }
                }
            }

            // 2b. Internal Shunt (Pipe -> Neighboring Pipe)
            // If we still have fluid left after the external sinks, shunt to adjacent pipes with space
            if (availableFluid > 0 && fluidTank.getFluidAmount() > 0) {
                // The leftover allowance goes straight into adjacent pipes' tanks, bypassing their
                // getFluidHandler check but only across faces both pipes report connected. With
                // 200 left and a neighbour having 150 free, 150 moves and 50 can go to the next
                // neighbour.
                for (Direction dir : Direction.values()) {
                    if (!isFaceConnected(dir) || hasCover(dir)) continue;
                    
                    BlockPos targetPos = pos.relative(dir);
                    BlockEntity targetBe = level.getBlockEntity(targetPos);
                    
                    if (targetBe instanceof TransportPipeBlockEntity otherPipe) {
                        if (otherPipe.isFaceConnected(dir.getOpposite())) {
                            int otherSpace = otherPipe.fluidTank.getCapacity() - otherPipe.fluidTank.getFluidAmount();
                            if (otherSpace > 0) {
                                int toMove = Math.min(availableFluid, otherSpace);
                                FluidStack drained = fluidTank.drain(toMove, IFluidHandler.FluidAction.SIMULATE);
                                if (!drained.isEmpty()) {
                                    // FluidTank.fill returns 0 for a different fluid, so neighbour
                                    // pipes holding another fluid receive nothing.
                                    int filled = otherPipe.fluidTank.fill(drained, IFluidHandler.FluidAction.EXECUTE);
                                    if (filled > 0) {
                                        fluidTank.drain(filled, IFluidHandler.FluidAction.EXECUTE);
                                        availableFluid -= filled;
                                        if (availableFluid <= 0) break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // 3. Item Routing (Internal -> Connected Sinks -> Internal Shunt)
        ItemStack currentItem = itemHandler.getStackInSlot(0);
        if (!currentItem.isEmpty()) {
            // 3a. High Priority: External Target Sinks
            List<ItemSinkTarget> sinks = findConnectedItemSinks(level, pos);
            // Items have no per-tick cap: the whole stack is offered to every slot of every sink,
            // in scan order, until it is gone.
            if (!sinks.isEmpty()) {
                for (ItemSinkTarget sinkTarget : sinks) {
                    IItemHandler sink = level.getCapability(
                            Capabilities.ItemHandler.BLOCK,
                            sinkTarget.pos, sinkTarget.face
                    );
                    if (sink == null) continue;

                    for (int s = 0; s < sink.getSlots(); s++) {
                        // These are real inserts with no simulation; the remainder is written back
                        // after each slot, so the pipe always holds exactly what has not been
                        // placed yet.
                        ItemStack remaining = sink.insertItem(s, currentItem, false);
                        itemHandler.setStackInSlot(0, remaining);
                        currentItem = remaining;
                        if (currentItem.isEmpty()) break;
                    }
                    if (currentItem.isEmpty()) break;
                }
            }

            // 3b. Low Priority: Internal Shunt (Pipe -> Neighboring Pipe)
            // Only shunt if we couldn't deliver to a sink and we aren't bouncing right back
            if (!currentItem.isEmpty()) {
                for (Direction dir : Direction.values()) {
                    // With pipes A and B linked, an item A hands to B marks B's face toward A, so
                    // B does not shunt it back to A; it can still go to B's other faces or to
                    // sinks.
                    if (!isFaceConnected(dir) || hasCover(dir) || dir == lastReceivedItemFace) continue;
                    
                    BlockPos targetPos = pos.relative(dir);
                    BlockEntity targetBe = level.getBlockEntity(targetPos);
                    
                    if (targetBe instanceof TransportPipeBlockEntity otherPipe) {
                        // Only empty neighbour pipes take items, so stacks never merge across
                        // pipes; the neighbour's own slot limit can leave a remainder, for example
                        // 64 offered to a pipe with a limit of 16 leaves 48 to try on the next
                        // face.
                        if (otherPipe.isFaceConnected(dir.getOpposite()) && otherPipe.itemHandler.getStackInSlot(0).isEmpty()) {
                            ItemStack remaining = otherPipe.itemHandler.insertItem(0, currentItem, false);
                            otherPipe.lastReceivedItemFace = dir.getOpposite(); // Mark where it came from
                            
                            itemHandler.setStackInSlot(0, remaining);
                            currentItem = remaining;
                            if (currentItem.isEmpty()) break;
                        }
                    }
                }
            }
        } else {
            // If we have an empty slot, reset direction tracker
            lastReceivedItemFace = null;
        }
    }

    // --- Sync & Persistence ---

    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider registries) {
        // Writes the mask, tank and slot under fixed keys, and the covers as a list of exactly six
        // compounds; empty covers become empty compounds so each list index stays equal to the
        // Direction ordinal.
        super.saveAdditional(tag, registries);
        tag.putByte("disconnectedMask", disconnectedMask);
        CompoundTag fluidTag = new CompoundTag();
        fluidTank.writeToNBT(registries, fluidTag);
        tag.put("fluid", fluidTag);
        CompoundTag itemTag = itemHandler.serializeNBT(registries);
        tag.put("inventory", itemTag);

        // Persist covers
        ListTag coversTag = new ListTag();
        for (int i = 0; i < 6; i++) {
            CompoundTag cTag = new CompoundTag();
            if (!covers[i].isEmpty()) {
                coversTag.add(covers[i].save(registries, cTag));
            } else {
                coversTag.add(cTag); // Empty placeholder
            }
        }
        tag.put("covers", coversTag);
    }

    @Override
    protected void loadAdditional(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider registries) {
        // Each key is optional, and a missing key leaves the current value in place. Covers past
        // the list's size, or all of them when the list is absent, keep their current stacks.
        super.loadAdditional(tag, registries);
        if (tag.contains("disconnectedMask")) {
            this.disconnectedMask = tag.getByte("disconnectedMask");
        }
        if (tag.contains("fluid")) {
            fluidTank.readFromNBT(registries, tag.getCompound("fluid"));
        }
        if (tag.contains("inventory")) {
            itemHandler.deserializeNBT(registries, tag.getCompound("inventory"));
        }

        // Load covers
        if (tag.contains("covers", net.minecraft.nbt.Tag.TAG_LIST)) {
            ListTag coversTag = tag.getList("covers", net.minecraft.nbt.Tag.TAG_COMPOUND);
            for (int i = 0; i < Math.min(6, coversTag.size()); i++) {
                CompoundTag cTag = coversTag.getCompound(i);
                // An empty compound is the placeholder written by saveAdditional and maps back to
                // ItemStack.EMPTY.
                if (!cTag.isEmpty()) {
                    covers[i] = ItemStack.parseOptional(registries, cTag);
                } else {
                    covers[i] = ItemStack.EMPTY;
                }
            }
        }
    }

    /**
     * The update tag also includes the covers, under the same keys loadAdditional reads.
     */
    @Override
    @NotNull
    public CompoundTag getUpdateTag(@NotNull HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        saveAdditional(tag, registries); // Sync inventory/fluids/connections to client
        return tag;
    }

    /**
     * ClientboundBlockEntityDataPacket.create(this) builds its payload from getUpdateTag, so the
     * block updates sent by this class carry the full pipe state.
     */
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
