/*
 * Keeps a block of per-player movement state attached to every player as a capability, saves it
 * with the player, and copies it to the owning client. The server sends the whole block as one
 * compound tag on login, respawn and dimension change, and other code can call the sync method
 * after changing fields; the receiving client overwrites its own copy from that tag. On the clone
 * event the old player's block is copied into the new one, so the state carries over to the new
 * player entity.
 */
package sylelio.network;

import sylelio.SylelioMod;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SylelioModVariables {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Registers the sync message on the mod channel during common setup.
		SylelioMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handler);
	}

	@SubscribeEvent
	public static void init(RegisterCapabilitiesEvent event) {
		// Registering the class is what makes the capability object fetched through the token
		// below usable.
		event.register(PlayerVariables.class);
	}

	/**
	 * Listens on the game event bus, the annotation's default, while the outer class listens on
	 * the mod bus.
	 */
	@Mod.EventBusSubscriber
	public static class EventBusVariableHandlers {
		@SubscribeEvent
		public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
			// The check on the entity's level keeps the send on the server side, and the fallback
			// sends an all-default block if the capability is absent.
			if (!event.getEntity().m_9236_().m_5776_())
				event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables()).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
			// A respawned player is a new entity whose block was filled by the clone handler, so
			// this sends that copied state to its client.
			if (!event.getEntity().m_9236_().m_5776_())
				event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables()).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void onPlayerChangedDimensionSyncPlayerVariables(PlayerEvent.PlayerChangedDimensionEvent event) {
			// Sent again after a dimension change so the client copy matches the server.
			if (!event.getEntity().m_9236_().m_5776_())
				event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables()).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			// The old player's capabilities are invalidated when it is removed, so they must be
			// revived first; otherwise the lookup falls back to a fresh default block.
			event.getOriginal().reviveCaps();
			PlayerVariables original = event.getOriginal().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
			// The copy goes through a tag round trip, so the new player gets its own object rather
			// than sharing the old one, and every field carries over, including the transient
			// movement flags.
			event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(clone -> clone.readNBT(original.writeNBT()));
			// Invalidated again once the copy is done, returning the old player's capabilities to
			// their removed state.
			event.getOriginal().invalidateCaps();
		}
	}

	/**
	 * The object exists as soon as the class loads, but lookups only succeed once the capability
	 * has been registered.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	@Mod.EventBusSubscriber
	private static class PlayerVariablesProvider implements ICapabilitySerializable<Tag> {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// Attached to every Player on both client and server, so each side has its own copy
			// under the same key.
			if (event.getObject() instanceof Player)
				event.addCapability(new ResourceLocation("sylelio", "player_variables"), new PlayerVariablesProvider());
		}

		private final PlayerVariables playerVariables = new PlayerVariables();
		/**
		 * The lazy optional always hands out this same object, so edits made through the
		 * capability change the instance that serializeNBT saves.
		 */
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// Any other capability gets an empty result, so a lookup only succeeds with this exact
			// capability object.
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public Tag serializeNBT() {
			// Called when the player is saved, and the state is stored under the attached key.
			return playerVariables.writeNBT();
		}

		@Override
		public void deserializeNBT(Tag nbt) {
			playerVariables.readNBT(nbt);
		}
	}

	/**
	 * Plain mutable fields, each with a matching key in writeNBT and readNBT; a new field has to
	 * be added to both methods, or it resets to its default on save, load, clone and sync.
	 */
	public static class PlayerVariables {
		public boolean CANSMASHJUMPNOW = false;
		public boolean Crawlstatefromslide = false;
		public double currentplayerspeed = 0;
		public double delayedspeedcalc = 0;
		public boolean disableplayermovementinputs = false;
		public boolean doanimationslide = false;
		public boolean forceswimming = false;
		public double globalanimnumbe = 0;
		public boolean ishangingtowall = false;
		public double lastX = 0;
		public double lastY = 0;
		public double lastZ = 0;
		public boolean localdashvaraibleS = false;
		public boolean LOCALDASHVARIABLEA = false;
		public boolean localdashvariableD = false;
		public boolean localdashvariableW = false;
		public boolean movementarrowsJUMPaftersmashcalcLOGIC = false;
		public double oldvaluerun = 0;
		public double OldXmovement = 0;
		public double OldZmovement = 0;
		public boolean playersmashingfallmasg = false;
		public boolean prohibitslidespedgain = false;
		/**
		 * Direction fields are stored as the direction's int index rather than as a name.
		 */
		public Direction redirectionslide = Direction.NORTH;
		public boolean shouldapplybodyrot = false;
		public boolean slidehasbeensliding = false;
		public double slidestopnumber = 0;
		public double slideYAW = 0;
		public boolean SlidingHeldDown = false;
		public double SmashCooldown = 0;
		public double SmashFallAnimationLevel = 0;
		public double smashjumonumbercalc = 0;
		public double SpeedometerspeedbutnoY = 0;
		/**
		 * Unlike the others this starts at 5, but a tag that lacks the key reads back as 0.
		 */
		public double speedTickCounter = 5;
		public Direction startwallslidingdirection = Direction.NORTH;
		public boolean wallhangheldown = false;
		public boolean wallrunhasbeenwallrunning = false;
		public boolean Wallrunkeyisheldown = false;
		public double xdelta2 = 0;
		public double zdelta2 = 0;

		public void syncPlayerVariables(Entity entity) {
			// Sends only to the player given, and does nothing for any entity that is not a
			// ServerPlayer, which includes every client-side player.
			if (entity instanceof ServerPlayer serverPlayer)
				SylelioMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new PlayerVariablesSyncMessage(this));
		}

		/**
		 * Booleans and doubles go in through their typed setters, and the two Direction fields go
		 * in as ints.
		 */
		public Tag writeNBT() {
			CompoundTag nbt = new CompoundTag();
			nbt.m_128379_("CANSMASHJUMPNOW", CANSMASHJUMPNOW);
			nbt.m_128379_("Crawlstatefromslide", Crawlstatefromslide);
			nbt.m_128347_("currentplayerspeed", currentplayerspeed);
			nbt.m_128347_("delayedspeedcalc", delayedspeedcalc);
			nbt.m_128379_("disableplayermovementinputs", disableplayermovementinputs);
			nbt.m_128379_("doanimationslide", doanimationslide);
			nbt.m_128379_("forceswimming", forceswimming);
			nbt.m_128347_("globalanimnumbe", globalanimnumbe);
			nbt.m_128379_("ishangingtowall", ishangingtowall);
			nbt.m_128347_("lastX", lastX);
			nbt.m_128347_("lastY", lastY);
			nbt.m_128347_("lastZ", lastZ);
			nbt.m_128379_("localdashvaraibleS", localdashvaraibleS);
			nbt.m_128379_("LOCALDASHVARIABLEA", LOCALDASHVARIABLEA);
			nbt.m_128379_("localdashvariableD", localdashvariableD);
			nbt.m_128379_("localdashvariableW", localdashvariableW);
			nbt.m_128379_("movementarrowsJUMPaftersmashcalcLOGIC", movementarrowsJUMPaftersmashcalcLOGIC);
			nbt.m_128347_("oldvaluerun", oldvaluerun);
			nbt.m_128347_("OldXmovement", OldXmovement);
			nbt.m_128347_("OldZmovement", OldZmovement);
			nbt.m_128379_("playersmashingfallmasg", playersmashingfallmasg);
			nbt.m_128379_("prohibitslidespedgain", prohibitslidespedgain);
			// Stored as the direction's index and read back through the matching index lookup in
			// readNBT.
			nbt.m_128405_("redirectionslide", redirectionslide.m_122411_());
			nbt.m_128379_("shouldapplybodyrot", shouldapplybodyrot);
			nbt.m_128379_("slidehasbeensliding", slidehasbeensliding);
			nbt.m_128347_("slidestopnumber", slidestopnumber);
			nbt.m_128347_("slideYAW", slideYAW);
			nbt.m_128379_("SlidingHeldDown", SlidingHeldDown);
			nbt.m_128347_("SmashCooldown", SmashCooldown);
			nbt.m_128347_("SmashFallAnimationLevel", SmashFallAnimationLevel);
			nbt.m_128347_("smashjumonumbercalc", smashjumonumbercalc);
			nbt.m_128347_("SpeedometerspeedbutnoY", SpeedometerspeedbutnoY);
			nbt.m_128347_("speedTickCounter", speedTickCounter);
			nbt.m_128405_("startwallslidingdirection", startwallslidingdirection.m_122411_());
			nbt.m_128379_("wallhangheldown", wallhangheldown);
			nbt.m_128379_("wallrunhasbeenwallrunning", wallrunhasbeenwallrunning);
			nbt.m_128379_("Wallrunkeyisheldown", Wallrunkeyisheldown);
			nbt.m_128347_("xdelta2", xdelta2);
			nbt.m_128347_("zdelta2", zdelta2);
			return nbt;
		}

		public void readNBT(Tag tag) {
			// The cast throws if the tag is not a compound; a missing key reads back as false, 0
			// or direction index 0 through the getters' defaults.
			CompoundTag nbt = (CompoundTag) tag;
			CANSMASHJUMPNOW = nbt.m_128471_("CANSMASHJUMPNOW");
			Crawlstatefromslide = nbt.m_128471_("Crawlstatefromslide");
			currentplayerspeed = nbt.m_128459_("currentplayerspeed");
			delayedspeedcalc = nbt.m_128459_("delayedspeedcalc");
			disableplayermovementinputs = nbt.m_128471_("disableplayermovementinputs");
			doanimationslide = nbt.m_128471_("doanimationslide");
			forceswimming = nbt.m_128471_("forceswimming");
			globalanimnumbe = nbt.m_128459_("globalanimnumbe");
			ishangingtowall = nbt.m_128471_("ishangingtowall");
			lastX = nbt.m_128459_("lastX");
			lastY = nbt.m_128459_("lastY");
			lastZ = nbt.m_128459_("lastZ");
			localdashvaraibleS = nbt.m_128471_("localdashvaraibleS");
			LOCALDASHVARIABLEA = nbt.m_128471_("LOCALDASHVARIABLEA");
			localdashvariableD = nbt.m_128471_("localdashvariableD");
			localdashvariableW = nbt.m_128471_("localdashvariableW");
			movementarrowsJUMPaftersmashcalcLOGIC = nbt.m_128471_("movementarrowsJUMPaftersmashcalcLOGIC");
			oldvaluerun = nbt.m_128459_("oldvaluerun");
			OldXmovement = nbt.m_128459_("OldXmovement");
			OldZmovement = nbt.m_128459_("OldZmovement");
			playersmashingfallmasg = nbt.m_128471_("playersmashingfallmasg");
			prohibitslidespedgain = nbt.m_128471_("prohibitslidespedgain");
			redirectionslide = Direction.m_122376_(nbt.m_128451_("redirectionslide"));
			shouldapplybodyrot = nbt.m_128471_("shouldapplybodyrot");
			slidehasbeensliding = nbt.m_128471_("slidehasbeensliding");
			slidestopnumber = nbt.m_128459_("slidestopnumber");
			slideYAW = nbt.m_128459_("slideYAW");
			SlidingHeldDown = nbt.m_128471_("SlidingHeldDown");
			SmashCooldown = nbt.m_128459_("SmashCooldown");
			SmashFallAnimationLevel = nbt.m_128459_("SmashFallAnimationLevel");
			smashjumonumbercalc = nbt.m_128459_("smashjumonumbercalc");
			SpeedometerspeedbutnoY = nbt.m_128459_("SpeedometerspeedbutnoY");
			speedTickCounter = nbt.m_128459_("speedTickCounter");
			startwallslidingdirection = Direction.m_122376_(nbt.m_128451_("startwallslidingdirection"));
			wallhangheldown = nbt.m_128471_("wallhangheldown");
			wallrunhasbeenwallrunning = nbt.m_128471_("wallrunhasbeenwallrunning");
			Wallrunkeyisheldown = nbt.m_128471_("Wallrunkeyisheldown");
			xdelta2 = nbt.m_128459_("xdelta2");
			zdelta2 = nbt.m_128459_("zdelta2");
		}
	}

	/**
	 * Wraps a block for the channel; the sender builds it around its live object, while decoding
	 * always builds a fresh one.
	 */
	public static class PlayerVariablesSyncMessage {
		private final PlayerVariables data;

		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			this.data = new PlayerVariables();
			// The whole state travels as a single compound tag.
			this.data.readNBT(buffer.m_130260_());
		}

		/**
		 * Holds a reference to the given object, not a copy of it.
		 */
		public PlayerVariablesSyncMessage(PlayerVariables data) {
			this.data = data;
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			// The cast holds because writeNBT always builds a CompoundTag.
			buffer.m_130079_((CompoundTag) message.data.writeNBT());
		}

		/**
		 * The work runs later on the main thread through enqueueWork, and marking the packet
		 * handled tells the network layer it was consumed.
		 */
		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				// Only the receiving client applies the data, writing it into its local player's
				// block; the tag round trip copies the values instead of sharing the message's
				// object.
				if (!context.getDirection().getReceptionSide().isServer())
					Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(variables -> variables.readNBT(message.data.writeNBT()));
			});
			context.setPacketHandled(true);
		}
	}
}
