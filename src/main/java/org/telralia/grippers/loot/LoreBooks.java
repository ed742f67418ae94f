/*
 * Builds fifty readable book stacks used as lore, each chosen by an integer index. createBook maps
 * an index through a switch expression to a title, an author and one or two page strings, then
 * passes them to createRawBook. createRawBook turns each page into a text object and stores title,
 * author, pages and a generation of zero on a new stack as a single book component. No state is
 * kept between calls, so every call returns a new stack, and calls may come in any order.
 */
package org.telralia.grippers.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

/**
 * All 50 lore books, keyed by index (0 to 49).
 */
public final class LoreBooks {
	/**
	 * Private and empty, because the class offers only static members and is never instantiated.
	 */
	private LoreBooks() {}

	/**
	 * Matches the case labels in createBook, which run from 0 to 49. Any index of 50 or more, or
	 * below 0, reaches the default branch instead of failing.
	 */
	public static final int BOOK_COUNT = 50;

	// -------------------------------------------------------------------------
	// book factory
	// -------------------------------------------------------------------------

	/** Creates a book ItemStack for the given index. */
	public static class_1799 createBook(int index) {
		// A switch expression with one arm per index, and each arm builds its stack when called.
		// Two calls with the same index therefore give two separate stacks with equal contents,
		// not a shared one. A new book needs a new case label, and BOOK_COUNT must be raised to
		// match it.
		return switch (index) {
			// Text blocks drop the indentation shared by their non-blank lines, so each page
			// starts flush left, and blank lines become empty lines between paragraphs. The
			// closing delimiter sits on the last text line, so no trailing newline is added. Each
			// string after the author becomes one page, so this book has two.
			case 0 -> createRawBook("Day 12", "Marta K.",
					"""
							My fingers are wrong.

							Not gone. Not broken.

							Wrong.

							The middle ones are fused now. When I press them against the wall they don't bend the way they should. I didn't notice when it started.""",
					"""
							I tried to write with my left hand today. It's slower. I keep looking at my right hand when I'm not writing. I can't stop looking at it.

							The skin there smells different.""");

			// A single page: only one string follows the author, so the varargs array in
			// createRawBook has length one.
			case 1 -> createRawBook("He Took Everything", "unknown",
					"""
							He came through the light and he took everything.

							My name. My face. My hands.

							We are not people anymore. We are just less. Just less than what we were.

							And the worst part is I still remember what more felt like.""");

			// The hyphen lines are plain characters in the page string. Nothing here turns them
			// into list formatting, so they appear exactly as typed.
			case 2 -> createRawBook("Inventory", "Pell R.",
					"""
							Things I still have:
							- Both arms
							- Most of my teeth
							- My voice (changed)
							- My eyes

							Things I don't have anymore:
							- Fingers on my right hand
							- The feeling in my left knee
							- Any idea what I look like""",
					"""
							I found a mirror in the old house. I put it face down. That was the right call.

							I think it was the right call.""");

			case 3 -> createRawBook("The Smell", "Coras T.",
					"""
							The world smells wrong now. Not bad, exactly. Just wrong.

							Like something that used to be alive that isn't anymore. Like something that used to be dead that might not be.

							I used to love the smell of rain. Now the rain smells like the inside of a mouth.""");

			// Double quote marks inside a text block need no escaping, unlike in an ordinary
			// string literal. Only a run of three quote marks would end the block.
			case 4 -> createRawBook("What Renna Said", "unnamed",
					"""
							Renna said: "Look at your hands."

							I looked.

							She said: "Count your fingers."

							I tried.

							She nodded like that answered something.""",
					"""
							She left the next morning before I woke up. She left her boots behind. I don't know if she forgot them or if she doesn't need them anymore.

							I don't know which one is worse.""");

			// The break between the two pages falls where one argument ends and the next begins.
			// createRawBook does no splitting of its own, so moving text between pages means
			// editing these two blocks.
			case 5 -> createRawBook("Notes on the Change", "Dr. V.",
					"""
							OBSERVATIONS, WEEK 1:
							Subject complains of joint pain in extremities. Bones ache deeply, not surface. Like the pain is coming from inside the structure itself.

							WEEK 3:
							Pain has migrated upward. Extremities are stiff. Patient reports difficulty making a fist.""",
					"""
							WEEK 6:
							Extremities are no longer recognizable in standard configuration. Patient is calm. This is more disturbing than distress would be.

							WEEK 8:
							I have stopped taking notes. I understand now that I am also a subject.""");

			case 6 -> createRawBook("Something is Taking", "Harrow",
					"""
							Something is taking from us.

							Not all at once. Not fast enough to fight.

							A little from here. A little from there.

							By the time you notice it's gone, you've already forgotten what it was.""");

			// createRawBook stores each string whole, with no length check and no wrapping, so a
			// long page stays one page however much text it holds.
			case 7 -> createRawBook("I Cannot Hold a Pen", "Siv",
					"""
							I cannot hold a pen properly anymore. I am writing this with my left hand and it looks like a child's writing and I am sorry if you can't read it.

							My bones hurt in the night. Not outside. Inside. The inside of the bones.

							Is that what bones are supposed to do? I can't remember.""");

			case 8 -> createRawBook("The Last Entry", "J.T.",
					"""
							I count my fingers every morning now.

							Today there were the same number as yesterday.

							I wrote it down because I wanted to have at least one good day recorded.

							The number was wrong, but at least it was consistent.""");

			// The author string is stored exactly as given. Several books reuse the same name
			// (this one, 24 and 44), and nothing in this class relates those books to each other.
			case 9 -> createRawBook("What We Were", "Aldric P.",
					"""
							I keep trying to remember what my face looked like.

							I know I had a face. I know it was mine. I know people recognized me by it.

							I just can't see it anymore when I close my eyes.

							He took that too. He took the memory of the thing he took.""");

			// Splitting a book into pages means closing one text block and opening another as the
			// next argument. There is no marker inside a string that starts a new page.
			case 10 -> createRawBook("Letter to No One", "Emmeline",
					"""
							If you find this:

							We didn't choose this. I want you to know that.

							We were people. We had names and houses and food on tables and windows we looked out of in the morning.

							Now we are something else.""",
					"""
							It doesn't hurt as much as it should.

							That's the part that scares me more than anything.

							You'd think it would hurt more.""");

			// Apostrophes need no escape in a text block; only backslashes and runs of three quote
			// marks do.
			case 11 -> createRawBook("The Children Changed First", "Torven M.",
					"""
							The children changed first.

							I don't know why. Maybe they were smaller. Maybe there was less to take.

							My daughter still talks. Still laughs at the same things.

							But her hands are wrong.

							And she doesn't seem to have noticed.""");

			case 12 -> createRawBook("Symmetry", "unnamed",
					"""
							I used to think the human body was balanced. Two arms. Two legs. Two eyes. Two hands.

							I was wrong.

							The body wants to become something else. Something that only has one of everything. Something that points in one direction.

							We are all pointing now. We just don't know where.""");

			case 13 -> createRawBook("The Night My Arm", "Brek",
					"""
							The night my arm stopped working I thought it was just cold.

							It wasn't cold.

							I waited three days for it to come back. On the fourth day something else came back instead.

							I'm learning to do things differently now.""");

			case 14 -> createRawBook("Medical Notes (Torn)", "unknown",
					"""
							...patient reports the sensation of additional joints in the lower\u2014

							[torn]

							...not consistent with any known condition. Bones appear structurally sound on the outside. On the inside\u2014

							[torn]

							...recommend immediate\u2014

							[torn]""");

			// Two pages: the first text block ends at its closing quotes, and the comma after it
			// starts the second page argument.
			case 15 -> createRawBook("Follow the Sun", "Sister Aveth",
					"""
							Follow the sun.

							The sun is the way.

							When you do not know where to go, face east in the morning and walk until the shadow is behind you.

							The sun does not lie. The sun does not leave.""",
					"""
							I have been walking east for eleven days.

							The sun is still ahead.

							I think that is a good sign.

							I think.""");

			case 16 -> createRawBook("East", "Pell R.",
					"""
							East. Always east.

							That's what the old woman told us before she stopped walking.

							She sat down in the middle of the road and she said: east, always east, don't stop, don't look at your hands, keep moving until you smell something different.

							I'm still walking.""");

			// The spaces around each escaped dash are kept. Only indentation and trailing spaces
			// at line ends are removed from a text block.
			case 17 -> createRawBook("The Light Doesn't Lie", "Mireth",
					"""
							Everything here lies.

							The ground is not what it looks like. The walls are not stone. The sounds at night are not animals.

							But the light \u2014 the light still rises where it should. Still falls where it should.

							So we follow it.""");

			case 18 -> createRawBook("When to Walk", "Coras T.",
					"""
							Walk when the sun is low.

							Not high. Not noon. The high sun is his \u2014 he owns that hour.

							But the low sun, the early sun, the sun that is still touching the ground \u2014 that one remembers.

							That one will take you somewhere else.""");

			case 19 -> createRawBook("The Smell Will Change", "Sister Aveth",
					"""
							When the smell changes, you are close.

							You will know it when it happens. The air gets wrong in a way that used to mean rain but now means something else.

							Stop walking when you smell it.

							Look at the sun.

							Wait.""");

			case 20 -> createRawBook("Markers on the Road", "unnamed",
					"""
							We've been leaving markers. A stone on the left side of the path means you are going the right way. A stone on the right means turn back.

							If you see no stones, you are the first.

							Leave a stone.

							Face east.

							Keep going.""");

			case 21 -> createRawBook("The Sun Congregation", "Mireth",
					"""
							There are more of us now.

							We don't talk much. Some of us can't anymore. But we walk in the same direction and that is enough.

							At night we face east even when we sleep.

							We are all waiting for the same thing.

							I think we will find it before the end.""");

			// The step numbers are literal characters in the page string, so they are not
			// generated or renumbered if a step is removed.
			case 22 -> createRawBook("Brother Olen's Method", "unnamed",
					"""
							Brother Olen's Method (as I remember it):

							1. Do not eat before sunrise.
							2. Walk east on an empty stomach.
							3. When you reach blood, stop.
							4. Watch the blood until it moves wrong.
							5. Go toward the wrongness.""",
					"""
							I asked him what "wrong" means.

							He said you'll know it when you see it.

							He was right. I knew it.

							I am going toward it now.

							I am not afraid.""");

			// The bracketed second page is a description of a page, but it is stored as ordinary
			// page text like any other.
			case 23 -> createRawBook("Six Days East", "Torven M.",
					"""
							Day one: walked until dark. The path stayed east.
							Day two: found others. Didn't speak. Kept walking.
							Day three: my bones stopped hurting.
							Day four: found the camp.
							Day five: the smell.
							Day six: I stopped writing.""",
					"""
							[this page is blank except for a single horizontal line drawn across the middle]""");

			case 24 -> createRawBook("To Those Who Stay Behind", "Aldric P.",
					"""
							If you are reading this you did not come with us.

							That is okay.

							The sun is patient.

							When you are ready, face east. You will feel it in your chest before you see anything. A pull. A warmth.

							That is the way.

							We will be there.""");

			// The three Gateway titles are separate books at consecutive indexes. Nothing links
			// 25, 26 and 27 except their titles, and each one can be created alone.
			case 25 -> createRawBook("The Gateway (I)", "Order of the Red Gate",
					"""
							The Gate requires patience. It requires materials from both worlds \u2014 materials that remember what they came from.

							You will need the flesh of the deep dark. Not raw. Smelted. Turned into something useful. Something that the world has accepted as real.

							You will need four of them.""");

			case 26 -> createRawBook("The Gateway (II)", "Order of the Red Gate",
					"""
							In addition to the smelted flesh, you will need four ingots of the eternal metal \u2014 the kind that does not burn, the kind that survives. The fireproof kind.

							And at the center:

							Something that the wither left behind. Something that should not exist.

							That is the heart of the gate.""",
					"""
							Place the eternal metal at the corners.
							Place the smelted flesh between them.
							Place the heart at the center.

							Do not place it on dirt.

							The gate does not like dirt.""");

			case 27 -> createRawBook("The Gateway (III)", "Order of the Red Gate",
					"""
							When the gate is placed, it will not open on its own.

							You must touch it. Not with a tool. With yourself.

							Step forward. Put your hand on it.

							The smell will change. That is how you know it is working.""",
					"""
							The first time we went through, we thought we had died.

							We hadn't.

							It's worse than dying. You arrive somewhere and you remember everything.

							But the world you arrive in doesn't remember you yet.""");

			// Like case 25, this book has one page, while 26, 27 and 29 have two.
			case 28 -> createRawBook("On the Construction", "Harrow",
					"""
							I will not write down what the gate looks like when it opens. Some things should not be documented.

							But I will say this:

							The smell of the other side is not bad. It is the smell of something very old. Something that was here before everything else.

							I understand now why people keep going back.""");

			// The materials and layout on these pages are prose only, and nothing in this class
			// reads them. If they are meant to match anything elsewhere, they have to be kept in
			// step by hand.
			case 29 -> createRawBook("Gate Notes", "Pell R.",
					"""
							For those who want to make the crossing:

							Materials required (those who know will understand):
							- The imperishable, x4
							- The processed skin of deep places, x4
							- The remnant of the storm, x1

							Arranged in the crossing pattern. The remnant at the center always.""",
					"""
							The pattern is: corner, skin, corner, skin, remnant, skin, corner, skin, corner.

							Like a compass rose.

							Like something that is trying to point everywhere at once.

							Once placed: touch it. Walk through. Don't look back immediately.

							Give yourself a moment.""");

			case 30 -> createRawBook("About the Dog", "Fenwick",
					"""
							My dog has something extra.

							I don't know what to call it. It's not a growth. It's not sick. It's just \u2014 additional. Like the dog has something now that dogs don't normally have.

							It started last month. I thought it was mud. I tried to wash it off.

							It isn't mud.""");

			case 31 -> createRawBook("The Livestock", "Torven M.",
					"""
							The pigs changed first. Then the chickens.

							The sheep are still sheep. I don't know why.

							The pigs started growing something from the bottoms of their legs. A crust, almost. But warm.

							They don't seem to be in pain. They seem different, though. Like they know something I don't.""",
					"""
							We stopped eating them three weeks ago.

							I don't know what to do with them now.

							They still come when I call them. They still eat from my hand.

							I just can't look at their legs.""");

			case 32 -> createRawBook("Fungal Event", "Dr. V.",
					"""
							INCIDENT REPORT:

							Subject: domestic cattle, 7 animals
							Symptom onset: gradual, beginning with lower extremities
							Characterization: not fungal in the biological sense, despite appearance
							Other observations: the growth has warmth. Fungus does not have warmth.""",
					"""
							The animals are calm. They should not be calm.

							The growth appears to be reorganizing the limb structure. The limbs are being... encouraged... toward a different configuration.

							I don't know what controls this.

							I don't know if it can be controlled.""");

			case 33 -> createRawBook("What the Chickens Are Doing", "Emmeline",
					"""
							The chickens have stopped roosting normally.

							They stand in a cluster in the middle of the yard. All night. Facing the same direction.

							I went out at 3 in the morning to check.

							They were all facing east.

							They have never done this before.""");

			case 34 -> createRawBook("Control", "Fenwick",
					"""
							I don't know how to control it.

							I've tried keeping them separate \u2014 it spreads anyway. I've tried the remedies \u2014 they don't work. I've tried not looking at it \u2014 that doesn't stop it either.

							The animals move differently now. More deliberately. Like they've made decisions.

							Animals shouldn't make decisions like that.""");

			case 35 -> createRawBook("It Goes Up", "Mireth",
					"""
							It starts at the bottom. At the feet, or the hooves, or the paws.

							Then it goes up.

							Slowly. Over weeks. Over months.

							By the time it reaches the head the animal is not really the animal anymore.

							But it still answers to its name. That's the part I can't explain.""");

			case 36 -> createRawBook("My Horse", "unnamed",
					"""
							I had to choose between watching and leaving.

							I chose leaving.

							My horse is still in the valley. Or what used to be my horse.

							I think about it every day.

							I think it's still there.""");

			// Each of these lines starts with an escaped dash. Text blocks keep every character
			// after the shared indentation, so the dashes stay at the start of their lines.
			case 37 -> createRawBook("The Growth Smells Like", "Brek",
					"""
							The growth smells like:

							\u2014 warm bread (in the morning)
							\u2014 copper (in the afternoon)
							\u2014 nothing (at night)

							I know that "nothing" doesn't make sense as a smell.

							But you would understand if you smelled it.""");

			case 38 -> createRawBook("Propagation Notes", "Dr. V.",
					"""
							The growth does not spread through contact.

							I quarantined three healthy animals. The growth appeared anyway.

							I quarantined one animal completely. Isolated. The growth appeared on the day of the new moon.

							It is not coming from the other animals.

							It is coming from somewhere else.""");

			// Argument order is reading order: swapping the two text blocks would swap the pages.
			case 39 -> createRawBook("They Know Something", "Coras T.",
					"""
							My cat knows something.

							It has known it longer than I have. It started watching the corners of the room differently about two months ago.

							Not scared. Not curious.

							Waiting.

							I don't know what it's waiting for.""",
					"""
							The growth started on the cat last week.

							I think the cat isn't surprised.

							I think it was expecting this.

							I think it has been expecting this for a long time.""");

			case 40 -> createRawBook("He Is Out There", "unnamed",
					"""
							He is out there.

							I know he is.

							I have heard things \u2014 the wrong sounds at the wrong times \u2014 sounds that shouldn't come from any throat \u2014 and I know it is him.

							We didn't make him.

							He was already here.

							We just woke him up.""");

			case 41 -> createRawBook("What I Hear at Night", "Siv",
					"""
							At night:

							A low sound. Below the sound of wind. Below the sound of animals.

							Something structural. Something in the ground.

							I thought it was the mine.

							Then I realized I could hear it in places where there is no mine.

							Now I wonder what else I've been wrong about.""");

			case 42 -> createRawBook("Scratch Marks", "unnamed",
					"""
							I found scratch marks inside the chest.

							Not on the outside. Inside.

							Something got in and couldn't get out.

							Or something got out and left a record.""");

			// The author is free text and is never checked against other books or against names
			// that appear in page text.
			case 43 -> createRawBook("The Number", "Renna",
					"""
							If you count your fingers and you get the wrong number:

							Do not count again.

							Close your hands.

							Go outside and look at the sun.

							When you look back at your hands they will be different.

							They will be what they should be now.

							This does not mean what you think it means.""");

			// The last quote mark is escaped because four quote marks in a row would end the block
			// one character early and leave a stray quote that does not compile. With the escape,
			// the page ends with a quote character.
			case 44 -> createRawBook("Collected Phrases", "Aldric P.",
					"""
							Things people have said that I keep writing down:

							"The bones don't lie."
							"It's in the marrow now."
							"Don't sleep with your hands open."
							"The smell is the warning, not the thing."
							"Count twice. Accept once.\"""");

			// The two pages are stored the same way. The change of voice on the second page exists
			// only in its wording.
			case 45 -> createRawBook("Map Fragment", "unknown",
					"""
							[This appears to be a map, but the landmarks are described in words rather than drawn]

							Start at where the sound comes from.
							Walk toward the pain.
							Stop when the smell changes.
							The thing you are looking for is below the thing you can see.""",
					"""
							ADDITIONAL NOTE (different handwriting):

							This map is wrong.

							The direction is right.

							The destination is wrong.

							Turn back from the destination.

							The real place is earlier.""");

			case 46 -> createRawBook("I Think I Remember", "Harrow",
					"""
							I think I remember what I used to look like.

							Round face. Brown eyes. Two ears. The usual arrangement.

							I think.

							Memory is unreliable now.

							The mind keeps filling in gaps with what it thinks was there.

							I'm not sure the gaps are being filled correctly anymore.""");

			// Each DAY line is one line of its page. The newlines between them stay inside that
			// page and never start a new page.
			case 47 -> createRawBook("Short Entries", "J.T.",
					"""
							DAY 1: Something is wrong.
							DAY 4: Something is very wrong.
							DAY 9: I have stopped measuring the wrongness.
							DAY 17: The wrongness is baseline now.
							DAY 31: I have forgotten what right felt like.""",
					"""
							DAY 45: I found this journal.
							DAY 45: I don't know who wrote the earlier entries.
							DAY 45: I think it was me.
							DAY 45: I have one day in this journal.
							DAY 45: I don't know how long I have been writing.""");

			case 48 -> createRawBook("Note on the Door", "Fenwick",
					"""
							If you come here and no one answers the door:

							Check the east room.

							If I am not in the east room, do not go looking.

							If you hear something from below, that is not me.

							Leave the food by the door and go.

							Thank you.""");

			// The last valid index. It yields two pages, the most any book in this switch has.
			case 49 -> createRawBook("The Last Thing I Know", "Sister Aveth",
					"""
							There is one thing left that I know for certain:

							He is real.

							I have felt what he does. I have watched him work. I carry the evidence in my body.

							He is real, and he is vast, and he is not finished.

							But the sun still rises.

							So we still walk.""",
					"""
							Follow the sun.

							That is all I have left.

							The sun is the way.

							Keep walking.""");

			// The fallback for any index outside 0 to 49, including negative ones. It returns a
			// one-page book titled Unknown whose page is an ellipsis, so a bad index still gives a
			// book instead of throwing. For example, createBook(50) or createBook(-1) lands here.
			default -> createRawBook("Unknown", "unknown", "...");
		};
	}

	// -------------------------------------------------------------------------
	// helpers
	// -------------------------------------------------------------------------

	private static class_1799 createRawBook(String title, String author, String... pages) {
		// A new stack of the same item that the loot pools in LoreBookLootModifier add. Every
		// book, including the fallback, is built on it.
		class_1799 stack = new class_1799(class_1802.field_8360);

		// Holds the pages in argument order, so page one is the first string after the author. A
		// call with no page strings would leave this list empty and give a book with no pages.
		List<class_9262<class_2561>> pageList = new ArrayList<>();
		for (String page : pages) {
			// Each page string becomes a text object and is then wrapped in the same holder type
			// that the title gets with its plain string. This gives the element type that the
			// component constructor takes.
			pageList.add(class_9262.method_57137(class_2561.method_43470(page)));
		}

		// Set only after the page list is complete. Title, author, generation and pages go into
		// this one component, so all of the book's data sits in a single entry on the stack.
		stack.method_57379(
				class_9334.field_49606,
				new class_9302(
						class_9262.method_57137(title),
						author,
						0,                  // generation: 0 = original
						pageList,
						true                // pages are already resolved
				)
		);

		// The caller receives the only reference to this stack; the class keeps none.
		return stack;
	}
}
