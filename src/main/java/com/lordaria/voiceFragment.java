/*
 * Lets the user pick a mother's and a father's singing voice with two radio groups, then scores
 * the pair to estimate a son's and a daughter's likely voice with percentages. onCreateView wires
 * the Back, Voice and Result sub tabs and the radio groups; the tabs set mode_fragment and call
 * setModeFragment, which swaps the parents card for the result frame. In result mode, getResult
 * turns the stored parent voices into a score from 0 to 4, writes the child voices and their
 * percentages into shared static arrays, and builds the styled text that loadMainResult shows in a
 * dialog. The dialog's images come from those same arrays. Parent choices, results and the bOk
 * flag are static, so they outlive each fragment view.
 */
package com.lordaria;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

public class voiceFragment extends Fragment
{
    /**
     * Set from the container on each onCreateView and used by the click handlers; being static, it
     * is shared by every instance.
     */
    static Context voiceContext;
    /**
     * Male voice slots. The same numbers index the son's row of prs_child_voice, so tenor,
     * baritone and bass must stay 0, 1 and 2.
     */
    static final int tenor=0;
    static final int baritone=1;
    static final int bass=2;
    /**
     * Female voice slots reuse 0 to 2 and index the daughter's row of prs_child_voice, so a value
     * only has meaning next to the parent or child it belongs to.
     */
    static final int soprano=0;
    static final int mezzo_soprano=1;
    static final int alto=2;
    
    /**
     * Set true by loadMainResult; setModeFragment reads it to enable the Result sub tab and to
     * choose its unselected or disabled background.
     */
    static boolean bOk=false;
    /**
     * Last computed voices: slot 0 is the son (a male constant) and slot 1 the daughter (a female
     * constant). getResult overwrites them and getDrawableByResult reads them.
     */
    private static final int child_voice[]= {baritone, mezzo_soprano};
    /**
     * Percent per voice for the son (row 0) and the daughter (row 1), indexed by the voice
     * constants. getResult replaces whole rows; before any result, both rows put 100 on slot 1,
     * matching child_voice.
     */
    private static final float prs_child_voice[][] = {{0,100,0},{0,100,0}};
    /**
     * Static so the choice survives re-creating the view; onCreateView checks the matching radio
     * button from these, starting at mezzo-soprano and baritone.
     */
    private static int mother_voice=mezzo_soprano;
    private static int father_voice=baritone;
    
    static ViewGroup mainLayout=null;
    private CardView parentsCard=null;
    private CardView childCard=null;
    private FrameLayout frame=null;
    private TextView motherTitle=null;
    private TextView fatherTitle=null;
    RadioGroup mother_choice=null;
    RadioGroup father_choice=null;

   // Panel modes
    private final int voice_mode=0;
    private final int result_mode=1;
    /**
     * Starts in voice mode, so the first setModeFragment shows the parents card.
     */
    private int mode_fragment = voice_mode;
    private View mainView=null;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view;
        
      //Load the layout
      if (null==container)return(null);
      // The container null check has already returned, so a context is available here; the layout
      // is inflated without attaching, as the fragment host adds it.
      view=inflater.inflate(R.layout.voice_timbre,container,false);
      // Kept so setModeFragment can look up the sub tab buttons later.
      mainView=view;
      
      voiceContext=container.getContext();
      
      //Sub tab identification
      this.parentsCard = view.findViewById(R.id.parentsCard);
      this.childCard = view.findViewById(R.id.childCard);
      this.frame = view.findViewById(R.id.frame);
      mainLayout=(ViewGroup) view.findViewById(R.id.mainLayout);
      
      //Manage the clicks onto the sub tab represented by a button radio
      //Setup the sub tab "Back" button
      RadioButton btn = view.findViewById(R.id.prop_back);
      // Back closes the whole activity, not only this fragment, and then may show an interstitial.
      btn.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          getActivity().finish();
          // The interstitial is skipped only when both hold: the device is a tablet and
          // large-screen mode is on.
          if(statData.isTablet(voiceContext)==false||tabsAdapter.bModeLargeScreen==false)
              QuiVentur.displayInterstitial(voiceContext);
       }
     });

      //Setup the sub tab "Voice"
      btn = view.findViewById(R.id.prop_voice);
      btn.setOnClickListener(new View.OnClickListener() 
      {
        @Override
        public void onClick(View v) 
        {
            // Each sub tab only records the mode; setModeFragment does the showing and hiding.
            voiceFragment.this.mode_fragment =voice_mode;
            setModeFragment(voiceContext);
        }
      });

      //Setup the sub tab "Result"
      btn = view.findViewById(R.id.prop_result);
      btn.setOnClickListener(new View.OnClickListener() 
      {
        @Override
        public void onClick(View v) 
        {
            voiceFragment.this.mode_fragment = result_mode;
            setModeFragment(voiceContext);
        }
      });
      
      //Radio button setup
      //mother
      this.motherTitle = view.findViewById(R.id.title_mother);
      // Tapping a title highlights it and dims the other, without changing any stored voice.
      this.motherTitle.setClickable(true);
      this.motherTitle.setOnClickListener(new TextView.OnClickListener() {
          @Override
          public void onClick(View v) {
              voiceFragment.this.motherTitle.setBackgroundResource(R.drawable.text_space);
              voiceFragment.this.fatherTitle.setBackgroundResource(R.drawable.text_space_on_transparent);
          }
      });
      this.fatherTitle=view.findViewById(R.id.title_father);
      this.fatherTitle.setClickable(true);
      this.fatherTitle.setOnClickListener(new TextView.OnClickListener() {
          @Override
          public void onClick(View v) {
              voiceFragment.this.motherTitle.setBackgroundResource(R.drawable.text_space_on_transparent);
              voiceFragment.this.fatherTitle.setBackgroundResource(R.drawable.text_space);
          }
      });
 
      this.mother_choice= (RadioGroup)view.findViewById(R.id.mother_grid);
      // The listener is set before check() below, so that check can already fire it. That is also
      // why fatherTitle is looked up above: this listener touches it.
      this.mother_choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            //Highlight the mother title
            voiceFragment.this.motherTitle.setBackgroundResource(R.drawable.text_space);
            voiceFragment.this.fatherTitle.setBackgroundResource(R.drawable.text_space_on_transparent);
            
            // Any new choice shows the done button again, since result mode hides it.
            animationAction.setVisibility(QuiVentur.fab_done,View.VISIBLE);
            if(R.id.mother_soprano==checkedId)
                voiceFragment.mother_voice=soprano;
            else if(R.id.mother_mezzo_soprano==checkedId)
                voiceFragment.mother_voice=mezzo_soprano;
            else if(R.id.mother_alto==checkedId)
                voiceFragment.mother_voice=alto;
        }
      });
      // Restores the stored choice: soprano and alto map to their own buttons, and any other value
      // maps to mezzo-soprano.
      this.mother_choice.check(voiceFragment.mother_voice==soprano?R.id.mother_soprano:alto==voiceFragment.mother_voice?R.id.mother_alto:R.id.mother_mezzo_soprano);
      
      //father
      this.father_choice= (RadioGroup)view.findViewById(R.id.father_grid);
      this.father_choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            //Highlight the father title
            voiceFragment.this.motherTitle.setBackgroundResource(R.drawable.text_space_on_transparent);
            voiceFragment.this.fatherTitle.setBackgroundResource(R.drawable.text_space);
            
            animationAction.setVisibility(QuiVentur.fab_done,View.VISIBLE);
            if(R.id.father_tenor==checkedId)
                voiceFragment.father_voice=tenor;
            else if(R.id.father_baritone==checkedId)
                voiceFragment.father_voice=baritone;
            else if(R.id.father_bass==checkedId)
                voiceFragment.father_voice=bass;
        }
      });
      // Checked after the mother's group, so when both listeners fire during setup the father's
      // highlight is applied last. setModeFragment below can move it back to the mother.
      this.father_choice.check(voiceFragment.father_voice==tenor?R.id.father_tenor:bass==voiceFragment.father_voice?R.id.father_bass:R.id.father_baritone);
      
      // Only the fragment the host currently shows applies its mode at once; otherwise the views
      // stay as inflated until a sub tab is clicked.
      if(QuiVentur.currentFragment.getClass().getSimpleName().equals("voiceFragment")==true)
      {
          animationAction.setVisibility(QuiVentur.fab_done,View.VISIBLE);
          setModeFragment(this.voiceContext);
      }
      
      //The fab associated to voice fragment
      setVisibilityForFab_done();
      return(view);
    }
    
    /**
     * Shows the shared done button only when this fragment is the host's current one, so a
     * fragment that is not shown does not turn it on.
     */
    private void setVisibilityForFab_done()
    {
      if(QuiVentur.currentFragment.getClass().getSimpleName().equals("voiceFragment")==false)return;
      animationAction.setVisibility(QuiVentur.fab_done,View.VISIBLE);
    }

    /**
     * Applies mode_fragment to the sub tab backgrounds, the two cards and the frame. The Result
     * tab's enabled state uses bOk as it stands before this call, so in result mode it is set
     * before loadMainResult flips the flag.
     */
    private void setModeFragment(Context ctxt)
    {
      //Set ressource
      mainView.findViewById(R.id.prop_result).setEnabled(voiceFragment.bOk);

       switch(this.mode_fragment)
       {
           case voice_mode:
               {
                  statData.setBackgroundDrawable(ctxt,mainView.findViewById(R.id.prop_voice),R.drawable.subtab_focused);
                  statData.setBackgroundDrawable(ctxt,mainView.findViewById(R.id.prop_result),(voiceFragment.bOk ? R.drawable.subtab_unselected : R.drawable.subtab_disabled));

                  //Show the parents card, hide the child card
                  (this.parentsCard).setVisibility(View.VISIBLE);
                  (this.childCard).setVisibility(View.GONE);

                  //Frame
                  (this.frame).setVisibility(View.GONE);
                  animationAction.setVisibility(QuiVentur.fab_done,View.VISIBLE);
                  // Clicking the mother title in code runs its listener, which highlights the
                  // mother and dims the father.
                  this.motherTitle.performClick();
               }
           break;

           case result_mode:
               {
                  statData.setBackgroundDrawable(ctxt,mainView.findViewById(R.id.prop_voice),R.drawable.subtab_unselected);
                  statData.setBackgroundDrawable(ctxt,mainView.findViewById(R.id.prop_result),R.drawable.subtab_focused);

                  //Hide the parents card, show the child card
                  (this.parentsCard).setVisibility(View.GONE);
                  (this.childCard).setVisibility(View.VISIBLE);

                  //Frame
                  (this.frame).setVisibility(View.VISIBLE);
                  // The card text is set first, then loadMainResult builds the result dialog in
                  // the frame; the done button is hidden while results show.
                  loadResultFragment(ctxt);
                  loadMainResult(ctxt);
                  animationAction.setVisibility(QuiVentur.fab_done,View.GONE);
               }
           break;

       }
    }
    private void loadMainResult(Context ctxt)
    {
        // Marking a result as shown lets the Result tab be enabled the next time setModeFragment
        // runs.
        voiceFragment.bOk=true;
        
        // Sibling 2 asks for both son and daughter text. This call also refreshes child_voice,
        // which the drawables below read, so it must come first.
        SpannableStringBuilder strBuilder=voiceFragment.getResult(ctxt,2);
        
        //Set the drawables
        Drawable[] drawables=new Drawable[4];
        // Slot 0 holds the voice icon, slot 1 the son's image and slot 3 the daughter's, while
        // slot 2 stays empty; messageDialog receives them in this order.
        drawables[0]=statData.getDrawable(ctxt,R.drawable.ic_voice);
        drawables[1]=getDrawableByResult(ctxt,voiceFragment.child_voice[0],0);
        drawables[2]=null;
        drawables[3]=getDrawableByResult(ctxt,voiceFragment.child_voice[1],1);
        
        //Remove previous layout if it exists
        View result=this.frame.findViewById(1010111100);
        if(null!=result)
            this.frame.removeView(result);
        
        //Display result
        animationAction.setVisibility(dialogs.messageDialog(this.getContext(),ctxt.getString(R.string.action_voice_timbre),new SpannableString(strBuilder),this.frame,drawables,null),View.VISIBLE);
        
        //Reset portrait if needs be
        if(portraitFragment.portraitContext!=null)
            portraitFragment.reset(ctxt,R.id.voice);
    }
    
    private void loadResultFragment(Context ctxt)
    {
        //Set the text
      ((TextView)this.childCard.findViewById(R.id.tvResult)).setText(statData.span(ctxt,ctxt.getString(R.string.voice_description),Typeface.ITALIC,1.0f,R.color.myColorBlueDark,false));
    
        //Set the drawables
        Drawable[] drawables=new Drawable[4];
        // All four slots are null, so the call below clears any drawables the result text had.
        for(int j=0;j<drawables.length;j++)
            drawables[j]=null;
        
      ((TextView)this.childCard.findViewById(R.id.tvResult)).setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    
    }
    
    /**
     * Turns the static parent voices into a score, stores the son's and daughter's likely voices
     * and percentages in the shared arrays, and returns styled text. Sibling 0 gives the son only,
     * 1 the daughter only, and 2 gives both with bold headings and a line break between them.
     */
    static SpannableStringBuilder getResult(Context ctxt,int sibling)
    {
      //1-Compute based upon the value
      int voice_score=0;
      // The mother adds soprano 2, mezzo-soprano 1 and alto 0; the father adds tenor 2, baritone 1
      // and bass 0, so the score runs from 0 to 4. For example, mezzo-soprano with tenor gives 1 +
      // 2 = 3.
      switch(voiceFragment.mother_voice)
      {
          case soprano:
              {
                  voice_score+=2;
              }
              break;
              
          case mezzo_soprano:
              {
                  // Falls through into the alto case, which only breaks, so mezzo-soprano adds
                  // exactly 1.
                  ++voice_score;
              }
              
          case alto:
                  break;
      }
      //Add father's value
      switch(voiceFragment.father_voice)
      {
          case baritone:
              {
                  ++voice_score;
              }
              break;
              
          case bass:
              {
                  voice_score+=0;
              }
              break;
              
          case tenor:
              {
                  voice_score+=2;
              }
              break;
              
      }
      
      //2-Apply 
      switch(voice_score)
      {
          // Score 0 comes only from alto with bass: the son is bass at 98 and the daughter alto at
          // 95.
          case 0:
              {
                  //Mostly bass / alto
                  voiceFragment.child_voice[0]=bass;
                  voiceFragment.child_voice[1]=alto;
                  voiceFragment.prs_child_voice[0]=new float[] {0,2f,98};
                  voiceFragment.prs_child_voice[1]=new float[] {0,5f,95};
              }
              break;
              
          // Score 1 is mezzo-soprano with bass or alto with baritone. Both children lean to the
          // low voice by a small margin, 52 against 48 and 51 against 49.
          case 1:
              {
                  //Bass or baritone / alto or mezzo_soprano
                  voiceFragment.child_voice[0]= bass;
                  voiceFragment.child_voice[1]=alto;
                  voiceFragment.prs_child_voice[0]=new float[] {0,48,52};
                  voiceFragment.prs_child_voice[1]=new float[] {0,49,51};
              }
              break;
              
          // Score 2 has three parent pairs, told apart by the mother: soprano with bass,
          // mezzo-soprano with baritone, and alto with tenor. Each pair gets its own spread around
          // baritone and mezzo-soprano.
          case 2:
              {
                  //Mostly baritone / mezzo_soprano
                  switch(voiceFragment.mother_voice)
                  {
                      case soprano:
                      {
                          voiceFragment.child_voice[0]=baritone;
                          voiceFragment.child_voice[1]=mezzo_soprano;
                          voiceFragment.prs_child_voice[0]=new float[] {0,98,2};
                          voiceFragment.prs_child_voice[1]=new float[] {7,93,0};

                      }
                      break;
                      
                  case mezzo_soprano:
                      {
                          voiceFragment.child_voice[0]= baritone;
                          voiceFragment.child_voice[1]= mezzo_soprano;
                          // Two middle voices give the flattest spread, 25, 50, 25, for both
                          // children.
                          voiceFragment.prs_child_voice[0]=new float[] {25,50,25};
                          voiceFragment.prs_child_voice[1]=new float[] {25,50,25};
                      }
                      break;
                      
                  case alto:
                      {
                          voiceFragment.child_voice[0]=baritone;
                          voiceFragment.child_voice[1]=mezzo_soprano;
                          voiceFragment.prs_child_voice[0]=new float[] {4,96,0};
                          voiceFragment.prs_child_voice[1]=new float[] {0,94,6};
                      }
                      break;
                  }
              }
              break;

          // Score 3 is soprano with baritone or mezzo-soprano with tenor. The mother decides
          // whether the son leans baritone or tenor and the daughter soprano or mezzo-soprano.
          case 3:
              {                  
                  switch(voiceFragment.mother_voice)
                  {
                      case soprano:
                      {
                          //Mostly baritone / soprano
                          voiceFragment.child_voice[0]= baritone;
                          voiceFragment.child_voice[1]= soprano;
                          voiceFragment.prs_child_voice[0]=new float[] {44,56,0};
                          voiceFragment.prs_child_voice[1]=new float[] {53,47,0};
                      }
                      break;
                      
                  case mezzo_soprano:
                  case alto:
                      {
                          //Mostly tenor / mezzo_soprano
                          voiceFragment.child_voice[0]= tenor;
                          voiceFragment.child_voice[1]= mezzo_soprano;
                          voiceFragment.prs_child_voice[0]=new float[] {53,47,0};
                          voiceFragment.prs_child_voice[1]=new float[] {46,54,0};
                      }
                      break;
                  }
              }
              break;
              
          // Score 4 comes only from soprano with tenor.
          case 4:
              {
                  //Mostly tenor
                  voiceFragment.child_voice[0]= tenor;
                  voiceFragment.child_voice[1]= soprano;
                  voiceFragment.prs_child_voice[0]=new float[] {98,2f,0};
                  voiceFragment.prs_child_voice[1]=new float[] {95,5f,0};
              }
              break;
      }
     
      //3-Create the string builder
      SpannableStringBuilder bldr=new SpannableStringBuilder();
      
      // Each listing names the most likely voice with its percentage, then every other voice above
      // zero. With score 1 the son reads most likely bass ~52.0%, then baritone ~48.0%, and tenor
      // at 0 is left out; the float prints with one decimal.
      if(sibling==0||2==sibling)
      {
        if(2==sibling)
                  bldr.append(statData.span(ctxt,ctxt.getString(R.string.son)+":\n",Typeface.BOLD,1.1f,R.color.myColorBlack,false));
        
          // The name is picked by slot: tenor, bass, and any other value shows as baritone.
          bldr.append(statData.span(ctxt,"\t"+ctxt.getString(R.string.most_likely)+" "+(tenor==child_voice[0]?ctxt.getString(R.string.tenor):bass==child_voice[0]?ctxt.getString(R.string.bass):ctxt.getString(R.string.baritone)),Typeface.NORMAL,1.0f,R.color.myColorBlack,false));

          //Don't forget the exclude one from the display
          bldr.append(statData.span(ctxt," ~"+voiceFragment.prs_child_voice[0][voiceFragment.child_voice[0]]+"%",Typeface.NORMAL,1.0f,R.color.myColorBlack,false));
          for (int j=0;j<voiceFragment.prs_child_voice[0].length;j++)
          {
              // Skips the voice already shown as most likely, and any entry at or below zero.
              if(j==voiceFragment.child_voice[0]||0>=voiceFragment.prs_child_voice[0][j])continue;
          
              bldr.append(statData.span(ctxt,"\n\t"+(tenor==j?ctxt.getString(R.string.tenor):bass==j?ctxt.getString(R.string.bass):ctxt.getString(R.string.baritone)),Typeface.NORMAL,1.0f,R.color.myColorBlack,false));
              bldr.append(statData.span(ctxt," ~"+voiceFragment.prs_child_voice[0][j]+"%",Typeface.NORMAL,1.0f,R.color.myColorBlack,false));
          }
      }
      if(2==sibling)
              bldr.append("\n");
      
      if(1==sibling||2==sibling)
      {
        if(2==sibling)
                  bldr.append(statData.span(ctxt,ctxt.getString(R.string.daughter)+":\n",Typeface.BOLD,1.1f,R.color.myColorBlack,false));
          // For the daughter, soprano and alto have their own names and any other value shows as
          // mezzo-soprano.
          bldr.append(statData.span(ctxt,"\t"+ctxt.getString(R.string.most_likely)+" "+(soprano==child_voice[1]?ctxt.getString(R.string.soprano):alto==child_voice[1]?ctxt.getString(R.string.alto):ctxt.getString(R.string.mezzo_soprano)),Typeface.NORMAL,1.0f,R.color.myColorBlack,false));
          bldr.append(statData.span(ctxt," ~"+voiceFragment.prs_child_voice[1][voiceFragment.child_voice[1]]+"%",Typeface.NORMAL,1.0f,R.color.myColorBlack,false));
          for (int j=0;j<voiceFragment.prs_child_voice[1].length;j++)
          {
              if(j==voiceFragment.child_voice[1]||0>=voiceFragment.prs_child_voice[1][j])continue;
          
              bldr.append(statData.span(ctxt,"\n\t"+(soprano==j?ctxt.getString(R.string.soprano):alto==j?ctxt.getString(R.string.alto):ctxt.getString(R.string.mezzo_soprano)),Typeface.NORMAL,1.0f,R.color.myColorBlack,false));
              bldr.append(statData.span(ctxt," ~"+voiceFragment.prs_child_voice[1][j]+"%",Typeface.NORMAL,1.0f,R.color.myColorBlack,false));
          }
      }
      // Every result ends with a newline, whichever sibling was asked for.
      bldr.append("\n");
      return(bldr);
    }

    /**
     * Picks the image from the stored child voice; sibling 0 means son, any other value means
     * daughter. Out-of-range voices give null, which leaves that slot empty.
     */
    private Drawable getDrawableByResult(Context ctxt, int value,int sibling)
    {
      // Reads the shared child_voice slots, so it shows whatever getResult last stored;
      // loadMainResult calls getResult first for that reason.
      if(0==sibling)
          switch(voiceFragment.child_voice[0])
            {
                case tenor:
                    return(statData.getDrawable(ctxt,R.drawable.tenor));

                case baritone:
                    return(statData.getDrawable(ctxt,R.drawable.baritone));

                case bass:
                    return(statData.getDrawable(ctxt,R.drawable.bass));
                    
                default:
                    return(null);
            }
      else
          switch(voiceFragment.child_voice[1])
            {
                case soprano:
                    return(statData.getDrawable(ctxt,R.drawable.soprano));

                case mezzo_soprano:
                    return(statData.getDrawable(ctxt,R.drawable.mezzo_soprano));

                case alto:
                    return(statData.getDrawable(ctxt,R.drawable.alto));
                    
                default:
                    return(null);
            }
    }
}
